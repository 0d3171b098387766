/*
 * Builds a vertical, centered network-error page in code: one text view with a wifi icon above the
 * error tip, a second text line, and a retry text button. The view fields are all set once in the
 * constructor, and setTextValue, setTextValue2 and setClickListener write into those children.
 */
package depth.translate.lift.daily;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import hyh.ph.bn.R;

/**
 * 网络出错时的提示页：图标与提示文字、出错的地址，以及重试按钮
 */
public class SeedFreeze extends LinearLayout {

    public final TextView errorTextView;
    public final TextView tipText;
    public final TextView iconText;
    public final TextView valueText2;
    public final TextView errorButton;

    public SeedFreeze(Context context) {
        // Chains to the three-argument constructor with null attrs and style 0, so all children
        // are built in one place.
        this(context, null);
    }

    public SeedFreeze(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeedFreeze(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        errorTextView = new TextView(context);
        errorTextView.setGravity(Gravity.CENTER);
        errorTextView.setText(R.string.net_error_tip);
        // The second of the four drawable slots is the top one, so the icon sits above the tip
        // text.
        errorTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ef_default_wifiweek2, 0, 0);
        // tipText and iconText are the same view as errorTextView, so text or icon set through any
        // of them changes the single top line.
        tipText = errorTextView;
        iconText = errorTextView;
        valueText2 = new TextView(context);
        valueText2.setGravity(Gravity.CENTER);
        errorButton = new TextView(context);
        // The fixed id lets other code find or tell apart the retry button by id.
        errorButton.setId(R.id.net_error_btn);
        errorButton.setGravity(Gravity.CENTER);
        errorButton.setText(R.string.no_network_btn);
        // The addView order fixes the vertical order: tip, second line, then button.
        addView(errorTextView);
        addView(valueText2);
        addView(errorButton);
    }

    public void setTextValue(String text) {
        // Replaces the default network-error tip; the icon above it stays.
        errorTextView.setText(text);
    }

    public void setTextValue2(String text) {
        valueText2.setText(text);
    }

    /** 点重试按钮时回调 */
    public void setClickListener(OnClickListener listener) {
        // Only the retry button gets the listener, not the whole page.
        errorButton.setOnClickListener(listener);
    }
}
