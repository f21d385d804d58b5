/*
 * Image view that fits its picture inside the view, then lets two fingers zoom it between 1x and
 * 5x of that fit and one finger pan it once zoomed. Every change goes through one shared Matrix:
 * sigdir rebuilds it from scratch whenever the picture or view size changes, the scale listener
 * and the move handler post scales and translations onto it, and sinirla corrects it after each
 * change. olcek tracks the zoom relative to the fitted picture, so it must be reset whenever the
 * matrix is rebuilt.
 */
package android.senkron.SSM.net.application;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that fits its picture to the view, zooms it with two fingers (1x to 5x) and pans the
 * zoomed picture with one finger.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Upper zoom limit, relative to the fitted size rather than to the picture's own pixels.
     */
    private static final float EN_BUYUK_OLCEK = 5f;

    private Matrix matris;
    private ScaleGestureDetector olcekAlgilayici;
    /**
     * Zoom factor on top of the fit; 1 means fitted, and panning is allowed only above 1.
     */
    private float olcek = 1f;
    /**
     * Last pointer position, used to turn each move event into a pan delta.
     */
    private float sonX, sonY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matris = new Matrix();
        setScaleType(ScaleType.MATRIX);
        olcekAlgilayici = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The product is clamped to 1..5 first; from olcek 4 a factor of 1.5 would give 6,
                // clamps to 5, and carpan becomes 1.25 so the matrix grows only to 5x.
                float yeniOlcek = Math.max(1f, Math.min(olcek * detector.getScaleFactor(), EN_BUYUK_OLCEK));
                float carpan = yeniOlcek / olcek;
                olcek = yeniOlcek;
                // Scaling about the focus point keeps the spot between the fingers still on
                // screen.
                matris.postScale(carpan, carpan, detector.getFocusX(), detector.getFocusY());
                sinirla();
                return true;
            }
        });
        sigdir();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor can call this before the matrix exists.
        if (matris != null) {
            sigdir();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sigdir();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; returning true below keeps the whole gesture coming
        // to this view.
        olcekAlgilayici.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                sonX = event.getX();
                sonY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue panning from the finger that stays down, so the picture does not jump.
                int kalan = event.getActionIndex() == 0 ? 1 : 0;
                sonX = event.getX(kalan);
                sonY = event.getY(kalan);
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch, with two fingers down or at fitted size, so
                // only a single-finger drag on a zoomed picture moves it.
                if (!olcekAlgilayici.isInProgress() && event.getPointerCount() == 1 && olcek > 1f) {
                    matris.postTranslate(event.getX() - sonX, event.getY() - sonY);
                    sinirla();
                }
                // Updated even when no pan happens, so a drag that starts right after a pinch does
                // not jump by the distance moved meanwhile.
                sonX = event.getX();
                sonY = event.getY();
                break;
        }
        return true;
    }

    private void sigdir() {
        Drawable d = getDrawable();
        olcek = 1f;
        // Without a picture or a laid-out size only the zoom is reset; onSizeChanged calls again
        // once the view has a size.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER fits while keeping proportions: a 200x100 picture in a 400x400 view is scaled by
        // 2 to 400x200 and moved down 100.
        matris.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matris);
    }

    /**
     * Keeps the picture centred along an axis where it is smaller than the view, and without empty
     * borders along an axis where it is larger.
     */
    private void sinirla() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matris.mapRect(r);
        matris.postTranslate(kaydirma(r.left, r.right, getWidth()), kaydirma(r.top, r.bottom, getHeight()));
        setImageMatrix(matris);
    }

    /**
     * Offset that puts one axis back in place. Smaller than the view: 300 wide in 400 with left at
     * 20 gives (400-300)/2-20 = 30, centring it. Larger: left at 30 gives -30 to close the gap;
     * left -500, right 300 in 400 gives 100 to close the right gap.
     */
    private static float kaydirma(float bas, float son, float boyut) {
        if (son - bas <= boyut) {
            return (boyut - (son - bas)) / 2 - bas;
        }
        if (bas > 0) {
            return -bas;
        }
        if (son < boyut) {
            return boyut - son;
        }
        return 0;
    }
}
