/*
 * Text input that sizes its text by whether it holds visible content. A text watcher switches to
 * the input size, and optionally to fake bold, once the trimmed text is non-empty, and back to the
 * hint size when it is empty. Sizes and the bold flag come from the BoldEditText XML attributes,
 * defaulting to 14 and off. Optional helpers block single-space input and draw the hint at the
 * hint size.
 */
package fourth.transfer.cooking;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import hyh.ph.bn.R;

import restaurant.universal.cognitive.spring.RegimeLong;

/**
 * a {@link RegimeLong} that switches between hint size and input size,<br/>
 * optionally bold while it has input
 */
public class WhileClinical extends RegimeLong {
    public boolean hasSelectBold = false;
    public float hintSize = 14, inputSize = 14;

    public WhileClinical(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public WhileClinical(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public WhileClinical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Read only when inflated from XML; the code-only constructor keeps the field
            // defaults.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoldEditText);
            hasSelectBold = typedArray.getBoolean(R.styleable.BoldEditText_select_bold, false);
            // getDimension returns the attribute already converted to pixels, while the fallback
            // 14 is used as it is.
            hintSize = typedArray.getDimension(R.styleable.BoldEditText_hintSize, 14f);
            inputSize = typedArray.getDimension(R.styleable.BoldEditText_inputSize, 14f);
            typedArray.recycle();
        }

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only text count as empty, so typing two spaces keeps
                // the hint size and normal weight.
                if (WhileClinical.this.getText().toString().trim().length() > 0) {
                    WhileClinical.this.setTextSize(inputSize);
                    if (hasSelectBold) {
                        getPaint().setFakeBoldText(true);
                    }
                } else {
                    WhileClinical.this.setTextSize(hintSize);
                    if (hasSelectBold) {
                        getPaint().setFakeBoldText(false);
                    }
                }
            }
        });
    }

    public void setTextFilter() {
        // setFilters replaces the whole filter array, so any filters set earlier, such as a length
        // limit from XML, are dropped.
        this.setFilters(new InputFilter[]{new NoSpaceFilter()});
    }

    public class NoSpaceFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Blocks only an insertion that is exactly one space; a pasted "a b" passes whole,
            // since returning null accepts the source unchanged.
            if (source.equals(" ")) {
                return "";
            } else {
                return null;
            }
        }
    }

    public void setHintSize() {
        // The true flag makes the span read the size in dp, and the cast truncates, e.g. 14.7
        // becomes 14.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) hintSize, true);
        SpannableString ss = new SpannableString(this.getHint());
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spanned span = new SpannedString(ss);
        this.setHint(span);
    }

    public void setHasSelectBold(boolean hasSelectBold) {
        this.hasSelectBold = hasSelectBold;
    }

    /**
     * Like setHasSelectBold, this takes effect only on the next text change, because only the
     * watcher applies it.
     */
    public void setInputSize(int inputSize) {
        this.inputSize = inputSize;
    }


}
