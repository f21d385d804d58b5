/*
 * TextView whose enable and disable helpers also switch between white and gray rounded
 * backgrounds. Disabling clears the text, and enabling does not bring it back, so callers must set
 * it again.
 */
package android.senkron.SSM.UIHelper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.teknik.senyonet.R;

public class SenkronTextView extends AppCompatTextView {
    public SenkronTextView(Context context) {
        super(context);
    }

    public SenkronTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SenkronTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void enableField(){
        this.setEnabled(true);
        this.setClickable(true);
        this.setBackground(getResources().getDrawable(R.drawable.round_backgroung_white));
    }

    public void disableField(){
        this.setEnabled(false);
        this.setClickable(false);
        this.setBackground(getResources().getDrawable(R.drawable.round_backgroung_gray));
        this.setText("");
    }
}
