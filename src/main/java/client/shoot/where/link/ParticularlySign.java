/*
 * Wraps an inflated layout that holds a title TextView and a range TextView, and exposes setters
 * for their text, visibility and colour. The text and visibility setters do nothing when the
 * matching view was not found. The colour setters touch both views directly.
 */
package client.shoot.where.link;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hyh.ph.bn.R;

import app.theme.ThemeColors;

import app.core.MainApplication;

public class ParticularlySign extends LinearLayout {

    public TextView titleView;
    public TextView rangeView;

    public ParticularlySign(Context context) {
        super(context);
        initView(context);
    }

    public ParticularlySign(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ParticularlySign(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflates straight into this LinearLayout, so the returned view is this layout and both
        // lookups search its children.
        View v = LayoutInflater.from(context).inflate(R.layout.order_title_range_view, this, true);
        titleView = (TextView) v.findViewById(R.id.title_view);
        rangeView = (TextView) v.findViewById(R.id.title_view_range);
    }

    public void setTitleView(String title){
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleView(int str) {
        if (titleView != null) {
            // Resolves the string resource id through MainApplication before setting the text.
            titleView.setText(MainApplication.getAppString(str));
        }
    }

    public void setTitleViewHint(String hint) {
        if (rangeView != null) {
            rangeView.setText(hint);
        }
    }

    public void setTitleViewVisible(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
    }

    public void setRangeView(String content) {
        if (rangeView != null) {
            rangeView.setText(content);
        }
    }

    public void setRangeView(String format, String times) {
        if (rangeView != null) {
            // Fills the order_range_tips resource with the two arguments in the order format, then
            // times.
            rangeView.setText(MainApplication.getAppString(R.string.order_range_tips, format, times));
        }
    }

    public void setRangeViewNoBracket(String pre, String format, String times) {
        if (rangeView != null) {
            // pre is joined in front of the filled order_range_tips2 resource with no separator.
            rangeView.setText(pre + MainApplication.getAppString(R.string.order_range_tips2, format, times));
        }
    }

    /**
     * Has no null guard, so it relies on the inflated layout containing both title ids.
     */
    public void setDefaultColor(){
        titleView.setTextColor(getResources().getColor(R.color.color_h));
        rangeView.setTextColor(getResources().getColor(R.color.color_h));
    }

    public void setErrorColor(){
        // Uses the chartColor from the ThemeColors singleton for both views.
        titleView.setTextColor(ThemeColors.getInstance().chartColor);
        rangeView.setTextColor(ThemeColors.getInstance().chartColor);
    }
}
