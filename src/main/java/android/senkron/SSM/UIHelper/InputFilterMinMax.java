package android.senkron.SSM.UIHelper;

import android.senkron.SSM.app.Enums;
import android.senkron.SSM.app.Project;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Allows an edit only if the resulting number lies between min and max. Otherwise it cancels the
 * edit and shows a warning snackbar.
 */
public class InputFilterMinMax implements InputFilter {

    private double max;
    private int min;

    public InputFilterMinMax(int min, double max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        try {
            CharSequence tempSource = source.toString().replace(",", ".");
            String sourceText = tempSource.toString();
            String destText = dest.toString();
            // The input replaces dest's dstart..dend, so typing "5" over a selected "1" is checked
            // as "5". An emptied field is left to the adapter, which puts "1" back when it loses
            // focus. Text that cannot be parsed, such as "-", is rejected.
            String resultingTxt = destText.substring(0, dstart) + sourceText.substring(start, end) + destText.substring(dend);
            if (resultingTxt.isEmpty())
                return null;
            double input = Double.parseDouble(resultingTxt);

            if (isInRange(min, max, input))
                return sourceText.equals(source.toString()) ? null : sourceText.substring(start, end);
        } catch (NumberFormatException nfe) {

        }

        Functions.ShowSnackBar(Project.ViewForSnackBar, "Stok Miktarından fazla giriş yapamazsınız!", Enums.SnackBarMessageTypes.WARNING);
        return "";
    }

    /**
     * The bounds may be given in either order.
     */
    private boolean isInRange(int a, double b, double c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
