/*
 * Builds a one-line tip bar in code: a warning icon, a marquee text that fills the remaining
 * width, and a close icon. The bar starts hidden and becomes visible only when showMessage
 * receives non-empty text. The close icon only forwards its click to the listener set through
 * setOnClickCloseCallBack, leaving hiding to the caller.
 */
package love.sufficient.unusual;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import screen.ScreenUtils;

import hyh.ph.bn.R;

import knife.gentleman.barrel.slice.MarqueeTextView;

import app.util4.TextHelper;

/**
 * 说明: app信息提示.
 */
public class TipsBarView extends LinearLayout {
    public final String label = TextHelper.lookupPair("", "");
    public Context context = null;
    public MarqueeTextView messageView;
    public ImageView closeView;
    /**
     * Set true by showMessage when text is shown; this class never sets it back to false.
     */
    public boolean shown = false;
    public OnClickListener closeClickListener = null;

    public TipsBarView(Context context) {
        super(context);
        initView(context);
    }

    public TipsBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setOnClickCloseCallBack(OnClickListener listener) {
        closeClickListener = listener;
    }

    public void showMessage(String message) {
        // Hiding first means a null or empty message leaves the bar gone, even if it was showing
        // before.
        setVisibility(GONE);
        if (messageView != null && message != null && message.length() > 0) {
            messageView.setText(message);
            setVisibility(VISIBLE);
            shown = true;
        }
    }

    public final void initView(Context context) {
        this.context = context;
        // Sizes are converted from dp through ScreenUtils: 8 for the side padding, 18 for both
        // icons and 5 for the text margins.
        int padding = ScreenUtils.getInstance().dp2px(8.0F, getContext());
        int iconsize = ScreenUtils.getInstance().dp2px(18.0F, getContext());
        int margin = ScreenUtils.getInstance().dp2px(5.0F, getContext());

        setVisibility(GONE);
        setGravity(Gravity.CENTER);
        setPadding(padding, 0, padding, 0);
        setOrientation(HORIZONTAL);

        // 设置最小高度
        int minsize = ScreenUtils.getInstance().dp2px(35.0F, getContext());
        this.setMinimumHeight(minsize);

        //icon
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER);
        icon.setImageResource(R.mipmap.a_icon_kyc_tips);

        // 关闭按钮
        closeView = new ImageView(context);
        closeView.setScaleType(ImageView.ScaleType.CENTER);
        closeView.setImageResource(R.mipmap.liou_tips_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.onClick(v);
                }
            }
        });
        // 调整文字样式
        messageView = new MarqueeTextView(context);
        messageView.setTextColor(0xFFDE8C17);
        messageView.setTextSize(12);
        // 设置文字走马灯
        messageView.setSingleLine(true);
        messageView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        messageView.setMarqueeRepeatLimit(-1);
        messageView.setText(TextHelper.lookupPair("", ""));

        // 添加到布局
        this.addView(icon, iconsize, iconsize);
        // Zero width with weight 1 gives the text all the space left between the two fixed 18dp
        // icons.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(margin, margin, margin, margin);
        this.addView(messageView, params);
        this.addView(closeView, iconsize, iconsize);
    }
}
