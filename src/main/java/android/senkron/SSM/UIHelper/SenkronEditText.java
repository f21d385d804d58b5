/*
 * EditText whose helpers swap its background drawable to show valid, invalid, disabled or enabled
 * state. Marking it invalid also takes focus and shakes the view through
 * SenkronViewAnimationUtils.
 */
package android.senkron.SSM.UIHelper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.teknik.senyonet.R;

public class SenkronEditText extends AppCompatEditText {
    public SenkronEditText(Context context) {
        super(context);
    }

    public SenkronEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SenkronEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * false also requests focus and starts the shake animation. Both branches call requestLayout
     * after swapping the background.
     */
    public void setValidState(boolean flag) {
        if (flag) {
            setBackground(getResources().getDrawable(
                    R.drawable.edit_text_valid));
        } else {
            setBackground(getResources().getDrawable(
                    R.drawable.edit_text_invalid));
            requestFocus();
            SenkronViewAnimationUtils.shakeView(getContext(), this);

        }
        requestLayout();
    }

    /**
     * Disabling clears the text, and enableField does not restore it.
     */
    public void disableField() {
        setClickable(false);
        setText("");
        setEnabled(false);
    }

    /**
     * true also switches to the gray rounded background, which stays until a background is set
     * again.
     */
    public void disableField(boolean gri) {
        if (gri) {
            setBackground(getResources().getDrawable(
                    R.drawable.round_backgroung_gray));
        }
        setClickable(false);
        setText("");
        setEnabled(false);
        requestLayout();
    }

    /**
     * Leaves the current background as it is, for example the gray one set by disableField(true).
     */
    public void enableField() {
        setClickable(true);
        setEnabled(true);
    }

    public void enableField(boolean beyaz) {
        if (beyaz) {
            setBackground(getResources().getDrawable(
                    R.drawable.edit_text_valid));
        }
        setClickable(true);
        setEnabled(true);
        requestLayout();
    }
}
