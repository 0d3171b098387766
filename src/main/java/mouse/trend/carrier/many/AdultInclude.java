package mouse.trend.carrier.many;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 图标加文字的按钮：左边图标，右边文字
 */
public class AdultInclude extends LinearLayout {

    public ImageView iconView;
    public TextView textView;

    public AdultInclude(Context context) {
        super(context);
        init();
    }

    public AdultInclude(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        setGravity(Gravity.CENTER);
        iconView = new ImageView(getContext());
        textView = new TextView(getContext());
        addView(iconView);
        addView(textView);
    }

    public void setImageResource(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(resId != 0 ? VISIBLE : GONE);
    }

    public void setImageResource(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
        iconView.setVisibility(bitmap != null ? VISIBLE : GONE);
    }

    public TextView getText() {
        return textView;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /** normalColor 为平时的颜色，pressedColor 为按下时的颜色 */
    public void setColorValue(int normalColor, int pressedColor) {
        int[][] states = {{android.R.attr.state_pressed}, {}};
        textView.setTextColor(new ColorStateList(states, new int[]{pressedColor, normalColor}));
    }

    public void setTextBold(boolean bold) {
        textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void setTextColorValue(int normalColor, int pressedColor) {
        setColorValue(normalColor, pressedColor);
    }
}
