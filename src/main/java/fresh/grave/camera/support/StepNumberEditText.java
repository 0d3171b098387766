/*
 * A numeric text field with step controls. The step methods parse the current text, add or
 * subtract minStep (or minStep times stepMultiplier for the fast variants), clamp the result to
 * minValue and maxValue, format it to decimalDigits, and write it back with the suffix appended.
 * Typed input passes a length filter and a regex filter that setDigits rebuilds whenever the digit
 * counts change. After every edit, a TextWatcher forwards the text to an optional listener.
 */
package fresh.grave.camera.support;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import fourth.transfer.cooking.BaseEditText;

import hyh.ph.bn.R;

import format.PointEntry;

import app.util.number.NumberUtils;

import texttransform.TextTransformer;

import app.util4.TextHelper;

import java.util.regex.Pattern;

public class StepNumberEditText extends BaseEditText {
    public final String logTag = TextHelper.lookupPair("", "");
    public TextChangeListener textChangeListener = null;
    public int integerDigits = 7;
    public int decimalDigits = 2;
    /**
     * A float so that minStep times this yields the fast step, for example 0.01 times 5 gives
     * 0.05.
     */
    public float stepMultiplier = 5;
    /**
     * This is the float nearest 0.01, widened to double.
     */
    public double minStep = 0.009999999776482582;
    public double maxValue = Double.MAX_VALUE;
    /**
     * Double.MIN_VALUE is the smallest positive double. The step methods treat it as meaning no
     * minimum was set.
     */
    public double minValue = Double.MIN_VALUE;
    public String suffix = "";
    public String defaultValue = "";
    /**
     * When set, only empty text counts as blank, so an explicit zero is stepped like any other
     * value.
     */
    public boolean warnEditText = false;

    public StepNumberEditText(Context context) {
        super(context);
        setupInput();
    }

    public StepNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupInput();
    }

    public StepNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupInput();
    }

    /**
     * For example, with a minimum of 1 and a maximum of 10, an input of 12 gives 10 and 0.5 gives
     * 1.
     */
    public final double clampValue(double value) {
        if (value > this.maxValue)
            return this.maxValue;
        if (value < this.minValue)
            return this.minValue;
        return value;
    }

    public final boolean isEmptyOrZero() {
        if (this.warnEditText)
            return isTextEmpty();
        return Double.valueOf(getValue()).doubleValue() == 0.0D;
    }

    /**
     * Blank or zero text jumps to the default value when no minimum is set, or to the formatted
     * minimum when one is. Otherwise minStep is subtracted and the result clamped.
     */
    public void stepDown() {
        if (isEmptyOrZero()) {
            if (this.minValue == Double.MIN_VALUE) {
                setTextValue(this.defaultValue);
                return;
            }
            setTextValue(formatValue(this.minValue));
            return;
        }
        setTextValue(formatValue(Double.valueOf(clampValue(Double.valueOf(Double.valueOf(getValue()).doubleValue() - this.minStep).doubleValue())).doubleValue()));
    }


    /**
     * Blank or zero text always jumps to the formatted minValue, with no default-value branch.
     */
    public void fastStepDown() {
        if (isEmptyOrZero()) {
            setTextValue(formatValue(this.minValue));
            return;
        }
        setTextValue(formatValue(Double.valueOf(clampValue(Double.valueOf(Double.valueOf(getValue()).doubleValue() - this.minStep * this.stepMultiplier).doubleValue())).doubleValue()));
    }

    /**
     * Starting from blank or zero with a minimum that is non-zero at two decimals, the field jumps
     * to that minimum. With a minimum of 0 it falls through, so 0 plus 0.01 gives 0.01.
     */
    public void stepUp() {
        if (isEmptyOrZero()) {
            if (this.minValue == Double.MIN_VALUE) {
                setTextValue(this.defaultValue);
                return;
            }
            if (!NumberUtils.equalsAtScale(this.minValue, 0.0D, 2)) {
                setTextValue(formatValue(this.minValue));
                return;
            }
        }
        setTextValue(formatValue(Double.valueOf(clampValue(Double.valueOf(Double.valueOf(getValue()).doubleValue() + this.minStep).doubleValue())).doubleValue()));
    }


    /**
     * No blank check is made here. For example, 1.00 with a step of 0.01 and a multiplier of 5
     * becomes 1.05, capped at maxValue.
     */
    public void fastStepUp() {
        setTextValue(formatValue(Double.valueOf(clampValue(Double.valueOf(Double.valueOf(getValue()).doubleValue() + this.minStep * this.stepMultiplier).doubleValue())).doubleValue()));
    }

    /**
     * Float.valueOf throws NumberFormatException when the stripped text is not a number.
     */
    public Float getFloatValue() {
        String valueStr = getValueString();
        Log.i(logTag, TextHelper.lookupPair("", "") + valueStr);
        return Float.valueOf(valueStr);
    }

    public int getIntValue() {
        return NumberUtils.parseIntSafe(getValueString());
    }

    public String getStrValue() {
        return (getText().toString());
    }

    /**
     * When the text contains the order_title_suff resource string, only the final character is
     * dropped. This matches a one-character suffix at the end.
     */
    public String getTextValue() {
        if (getText().toString().contains(TextTransformer.transform(getContext().getResources().getString(R.string.order_title_suff)))) {
            return getText().toString().substring(0, -1 + getText().toString().length());
        }
        return getText().toString();
    }

    public double getValue() {
        return NumberUtils.parseDoubleSafe(getValueString());
    }

    /**
     * Stripping tests the order_title_suff resource, not the suffix field that setTextValue
     * appends.
     */
    public String getValueString() {
        String str = getText().toString();
        if ((str.length() > 0) && (!str.equals(TextHelper.lookupPair("", "")))) {
            if (str.contains(TextTransformer.transform(getContext().getResources().getString(R.string.order_title_suff))))
                str = str.substring(0, -1 + str.length());
        } else {
            str = TextHelper.lookupPair("", "");
        }
        return str;
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setupInput() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The first argument caps the whole text, suffix included, at 7 characters.
        setDigits(7, this.integerDigits, this.decimalDigits);
        setCursorVisible(true);
        // NO_FULLSCREEN stops the keyboard from taking over the screen with an extracted editor in
        // landscape.
        setImeOptions(EditorInfo.IME_ACTION_NONE |
                EditorInfo.IME_FLAG_NO_FULLSCREEN);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Passes this view along, so one listener can serve several fields.
                if (StepNumberEditText.this.textChangeListener != null) {
                    StepNumberEditText.this.textChangeListener.onTextChanged2(StepNumberEditText.this, editable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
    }

    public boolean isTextEmpty() {
        return (getText().toString().equals(""));
    }

    /**
     * Returns true for blank text. Otherwise it reports whether the parsed value equals 0 at the
     * given scale.
     */
    public boolean hasValidDecimals(int scale) {
        String str = getText().toString();
        return !(str.length() > 0 && !str.equals(TextHelper.lookupPair("", ""))) || (NumberUtils.equalsAtScale(NumberUtils.parseFloatSafe(getTextValue()), 0.0D, scale));
    }

    /**
     * A new formatter is built on each call, so a changed decimalDigits takes effect at once.
     */
    public String formatValue(double value) {
        return new PointEntry(this.decimalDigits).format(value);
    }

    public void setAfterTextChangedListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    /**
     * This also resets the integer digit limit to 7.
     */
    public void setDecimalDigits(int digits) {
        setDigits(7, 7, digits);
    }

    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    /**
     * The fields are stored before the filters are rebuilt, so re-enabling the view restores these
     * same limits.
     */
    public void setDigits(int maxLength, int integerDigits, int decimalDigits) {
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        filters[1] = new DecimalInputFilter(integerDigits, decimalDigits);
        setFilters(filters);
    }

    /**
     * Enabling reapplies the input filters. Disabling with the flat option clears the background
     * and centers the text.
     */
    public void setEnabled(boolean enabled, boolean flatWhenDisabled) {
        if (enabled) {
            setDigits(7, this.integerDigits, this.decimalDigits);
        } else if (flatWhenDisabled) {
            // Color 0 is fully transparent, and gravity 17 is Gravity.CENTER.
            setBackgroundColor(0);
            setGravity(17);
        }
        super.setEnabled(enabled);
    }

    /**
     * The plain setter always uses the flat disabled look.
     */
    @Override
    public void setEnabled(boolean enabled) {
        setEnabled(enabled, true);
    }

    public void setIsWarnEdittext(boolean warnEditText) {
        this.warnEditText = warnEditText;
    }

    public void setMax(double value) {
        this.maxValue = value;
    }

    public void setMin(double value) {
        this.minValue = value;
    }

    public void setMinSteps(double step) {
        this.minStep = step;
    }

    /**
     * The int is widened to float and used as the fast-step factor.
     */
    public void setMultipleSteps(int multiplier) {
        this.stepMultiplier = multiplier;
    }

    public void setSuffixStr(String suffix) {
        this.suffix = suffix;
    }

    /**
     * setText runs the field's input filters, and every change fires the text change listener.
     */
    public void setTextValue(String str) {
        setText(str + suffix);
    }

    public interface TextChangeListener {
        void onTextChanged2(EditText editText, Editable editable);
    }

    /**
     * Accepts an edit only if the text it would produce still matches a pattern built around the
     * integer and decimal digit counts.
     */
    public final class DecimalInputFilter
            implements InputFilter {
        public Pattern pattern;

        public DecimalInputFilter(int integerDigits, int decimalDigits) {
            // A decimal count of 0 selects a separate pattern, since no fractional part is
            // allowed.
            if (decimalDigits == 0) {
                this.pattern = Pattern.compile(TextHelper.lookupPair("", "") + integerDigits + TextHelper.lookupPair("", ""));
                return;
            }
            this.pattern = Pattern.compile(TextHelper.lookupPair("", "") + integerDigits + TextHelper.lookupPair("", "") + decimalDigits + TextHelper.lookupPair("", ""));
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // reject the edit when the resulting text no longer matches the number pattern
            String str = dest.subSequence(0, dstart).toString() + source.toString() + dest.subSequence(dend, dest.length());
            // The proposed text splices the new input into dest in place of the range being
            // replaced. For example, typing 4 at the end of "12.3" tests "12.34". Returning ""
            // discards the input, while null keeps it unchanged.
            if (!this.pattern.matcher(str).matches())
                return "";
            return null;
        }
    }
}
