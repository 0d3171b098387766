/*
 * Bundles text-styling objects for building spannable text: three absolute-size spans, a
 * superscript span and an empty SpannableStringBuilder, all created for each instance. It also
 * holds a shared static table of fixed Rgb triples.
 */
package span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;

public class SpanStyle {


    public Context context;
    public AbsoluteSizeSpan sizeSpan1;
    public AbsoluteSizeSpan sizeSpan2;
    public AbsoluteSizeSpan sizeSpan3;

    public SuperscriptSpan superscriptSpan;//上标
    public SpannableStringBuilder builder;

    public SpanStyle(Context context)
    {
        this.context = context;
        // The true flag makes 22 a size in density-independent pixels, so the text scales with
        // screen density.
        sizeSpan1 = new AbsoluteSizeSpan(22, true);
        sizeSpan2 = new AbsoluteSizeSpan(22, true);
        sizeSpan3 = new AbsoluteSizeSpan(22, true);
        superscriptSpan = new SuperscriptSpan();
        builder = new SpannableStringBuilder();
        builder.clear();

    }


    /**
     * Nine fixed triples shared by all instances; several entries repeat the same values.
     */
    public static final SpanStyle.Rgb[] PRESETS = {
            new SpanStyle.Rgb(0xffff,0xffff,0xffff),
            new SpanStyle.Rgb(-1,0xffff,0xffff),
            new SpanStyle.Rgb(-2,-1,0xffff),
            new SpanStyle.Rgb(-3,-2,-1),
            new SpanStyle.Rgb(-2,-1,0xffff),
            new SpanStyle.Rgb(-3,-2,-1),
            new SpanStyle.Rgb(-3,-2,-1),
            new SpanStyle.Rgb(-3,-2,-1),
            new SpanStyle.Rgb(-3,-2,-1),
    };

    /**
     * Immutable triple; the constructor stores its values without range checks, so negative
     * components are kept as given.
     */
    public static class Rgb {
        public final int red;
        public final int green;
        public final int blue;

        public Rgb(int red, int green, int blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }
    }
}
