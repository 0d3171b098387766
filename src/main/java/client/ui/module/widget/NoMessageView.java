/*
 * An empty-state panel that inflates its layout into itself, showing either a title text with an
 * optional icon above it or a NetErrorLayout carrying a button. Its setters switch visibility
 * between these two parts.
 */
package client.ui.module.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import depth.translate.lift.daily.NetErrorLayout;

import hyh.ph.bn.R;

/**
 * "暂无信息"View
 */
public class NoMessageView extends FrameLayout {

    public View contentView;
    public TextView emptyTitleView;
    public NetErrorLayout netErrorLayout;

    public NoMessageView(Context context) {
        this(context, null);
    }

    public NoMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Called from the constructor through initView, so an override runs before the subclass's own
     * field initializers.
     */
    public int getLayoutId() {
        return R.layout.no_message_layout;
    }

    public final void initView(Context context, AttributeSet attrs) {
        // With this as the root, the layout is attached to this FrameLayout and inflate returns
        // this view, so contentView is the view itself.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), this);
        emptyTitleView = (TextView) contentView.findViewById(R.id.empty_title);
        netErrorLayout = (NetErrorLayout) contentView.findViewById(R.id.net_error_layout);
    }

    public void setEmptyTitle(String title) {
        emptyTitleView.setText(title);
    }

    /**
     * 设置图片，为0时清除图片
     */
    public void setImageResource(int resId) {
        // A non-zero resId loads the drawable into the top slot above the title; 0 removes all
        // compound drawables.
        if (resId != 0) {
            Drawable nodata_icon = getResources().getDrawable(resId);
            emptyTitleView.setCompoundDrawablesWithIntrinsicBounds(null, nodata_icon, null, null);
        }else{
            emptyTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setBtnVisibility(int visibility) {
        // The title takes the opposite state: passing GONE shows it, while VISIBLE or INVISIBLE
        // hides it.
        if (visibility == GONE) {
            emptyTitleView.setVisibility(VISIBLE);
        } else {
            emptyTitleView.setVisibility(GONE);
        }
        netErrorLayout.setVisibility(visibility);
    }

    public void setBtn(String txtValue2, View.OnClickListener listener) {
        // Always hides the title and shows the error layout with the given text and listener.
        emptyTitleView.setVisibility(GONE);
        netErrorLayout.setVisibility(VISIBLE);
        netErrorLayout.setTextValue2(txtValue2);
        netErrorLayout.setClickListener(listener);
    }
}
