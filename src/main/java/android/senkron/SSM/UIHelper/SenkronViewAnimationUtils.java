/*
 * Plays a short sideways shake on a view, sized in density-independent pixels, so the same call
 * looks alike on screens of any density.
 */
package android.senkron.SSM.UIHelper;

import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class SenkronViewAnimationUtils {

    /**
     * Shakes the view sideways for a moment, e.g. on an invalid field.
     */
    public static void shakeView(Context context, View view) {
        // Eight dp converted to pixels; on a screen with density 2.0 the offset is 16 px.
        float mesafe = 8 * context.getResources().getDisplayMetrics().density;
        TranslateAnimation salla = new TranslateAnimation(0, mesafe, 0, 0);
        salla.setDuration(400);
        // CycleInterpolator(4) swings the offset four full sine cycles, to both sides of the
        // start, within the 400 ms, and the view ends where it began.
        salla.setInterpolator(new CycleInterpolator(4));
        view.startAnimation(salla);
    }
}
