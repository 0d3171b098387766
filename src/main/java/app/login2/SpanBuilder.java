/*
 * All methods share one static SpannableStringBuilder, so texts from different callers mix unless
 * reset starts each new text.
 */
package app.login2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import listener.DialogClickListener;

/**
 * 拼接带颜色、可点击的文字：reset 后依次添加，build 取结果
 */
public class SpanBuilder {

    public static SpannableStringBuilder builder = new SpannableStringBuilder();

    public static void reset() {
        builder = new SpannableStringBuilder();
    }

    // 追加一段带颜色的文字
    public static void addColored(String text, int color) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // 让最后添加的这段文字可点击（没有则追加）
    public static void addClickable(String text, final DialogClickListener listener) {
        // Searches the whole built text for the last occurrence; for example, with "Agree to
        // Terms" already added, addClickable("Terms") spans 9..14 instead of appending.
        int start = builder.toString().lastIndexOf(text);
        if (start < 0) {
            start = builder.length();
            builder.append(text);
        }
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The listener always receives 0.
                listener.onClick(0);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the underline that a ClickableSpan draws by default.
                ds.setUnderlineText(false);
            }
        }, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static CharSequence build() {
        // Returns the shared builder itself, not a copy, so appending before the next reset
        // changes text already handed out.
        return builder;
    }
}
