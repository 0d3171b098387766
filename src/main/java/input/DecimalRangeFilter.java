/*
 * Accepts an edit only if the resulting text parses as a number between the two bounds and the
 * existing text does not already hold decimalPlaces digits after the separator. Returning null
 * keeps the input as typed, and returning an empty string drops it.
 */
package input;

import android.text.InputFilter;
import android.text.Spanned;

import app.util4.TextHelper;

public class DecimalRangeFilter implements InputFilter {
    public double minValue, maxValue;
    public int decimalPlaces;
    public DecimalRangeFilter(int decimalPlaces, double min, double max) {
        this.decimalPlaces = decimalPlaces;
        this.minValue = min;
        this.maxValue = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            if (source.equals(TextHelper.lookupPair("","")) && dest.toString().length() == 0) {
                return TextHelper.lookupPair("","");
            }

            if (dest.toString().contains(TextHelper.lookupPair("",""))) {
                int dotPos = dest.toString().indexOf(TextHelper.lookupPair("",""));
                // The substring includes the separator, so decimalPlaces 2 with "3.14" gives
                // ".14", length 3, and further input is rejected.
                if (dest.toString().substring(dotPos).length() == decimalPlaces + 1) {
                    return "";
                }
            }

            // Builds the text as it would look after the edit; a parse failure falls to the catch
            // and the input is rejected.
            float input = Float.valueOf(dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend));

            if (isInRange(minValue, maxValue, input)) {
                return null;
            }
        } catch (Exception nfe) { }

        return "";
    }
    // The bounds may be given in either order
    public final boolean isInRange(double a, double b, double c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
