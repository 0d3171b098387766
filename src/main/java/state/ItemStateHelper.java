/*
 * Builds styled text in place: each append marks only the newly added range with a color span or a
 * clickable span, and clickable pieces are numbered from 0 in order so one listener can tell them
 * apart. build, getText and getTitle return this same builder rather than a copy, so later appends
 * or a clear also change text already handed out. clear and every reset-style method empty the
 * text and restart the numbering at 0.
 */
package state;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import listener.DialogClickListener;

/**
 * 拼接带颜色、可点击片段的文字；用前 reset()，拼好后 build() 交给 TextView。
 * 可点击的片段需 TextView 设置 LinkMovementMethod。
 */
public class ItemStateHelper extends SpannableStringBuilder {
    // 已拼入的可点击片段数
    public int clickableCount = 0;

    /** 以 color 色拼接 text */
    public ItemStateHelper append(String text, int color) {
        int start = length();
        append(text);
        // EXCLUSIVE_EXCLUSIVE keeps the color from spreading onto text appended right after this
        // piece.
        setSpan(new ForegroundColorSpan(color), start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public ItemStateHelper appendColored(String text, int color) {
        return append(text, color);
    }

    /** 拼接可点击的 text，点击时回调它是第几个可点击片段 */
    public ItemStateHelper appendClickable(String text, final DialogClickListener listener) {
        // The index is taken before the increment, so the first clickable piece reports 0 and the
        // second 1.
        final int index = clickableCount++;
        int start = length();
        append(text);
        setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick(index);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        return this;
    }

    public CharSequence getText() {
        return this;
    }

    public CharSequence getTitle() {
        return this;
    }

    @Override
    public void clear() {
        super.clear();
        clickableCount = 0;
    }

    public void reset() {
        clear();
    }

    public void refresh() {
        clear();
    }

    public void update() {
        clear();
    }

    public void onBind() {
        clear();
    }

    public void check() {
        clear();
    }
}
