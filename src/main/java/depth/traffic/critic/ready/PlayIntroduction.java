/*
 * A horizontal announcement bar built entirely in code: a play icon, scrolling marquee text that
 * takes the remaining width, and a close icon. The bar starts hidden, so callers must make it
 * visible and supply the text themselves. Tapping the close icon forwards the click to the
 * listener set through setOnClickCloseCallBack, and does nothing while none is set. Both
 * constructors run initViews, so the bar has the same children whether it is created in code or
 * from XML.
 */
package depth.traffic.critic.ready;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import hyh.ph.bn.R;

import large.sexual.when.ten.PassCorner;

import screen.ScreenUtils;

import app.util4.TextHelper;

public class PlayIntroduction extends LinearLayout {


    public final String logTag = TextHelper.lookupPair("", "");

    public Context context = null;
    public boolean initialized = false;
    public OnClickListener closeClickListener = null;


    public ImageView closeIcon;
    public PassCorner marqueeText;


    public PlayIntroduction(Context context) {
        super(context);
        initViews(context);

    }


    public PlayIntroduction(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    /**
     * 设置关闭图标的点击回调
     */
    public void setOnClickCloseCallBack(OnClickListener listener) {
        this.closeClickListener = listener;
    }

    public final void initViews(Context context) {
        this.context = context;

        // Sizes are converted from dp to pixels: 8 for side padding, 18 for each icon, 5 for the
        // text margins, and 40 for the minimum height.
        int padding = ScreenUtils.getInstance().dp2px(8f, getContext());
        int iconSize = ScreenUtils.getInstance().dp2px(18f, getContext());
        int marginSize = ScreenUtils.getInstance().dp2px(5f, getContext());

        this.setVisibility(GONE);
        this.setGravity(Gravity.CENTER);
        this.setPadding(padding, 0, padding, 0);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setMinimumHeight(ScreenUtils.getInstance().dp2px(40f, getContext()));

        ImageView playIcon = new ImageView(context);
        playIcon.setImageResource(R.mipmap.a_anouncement);


        closeIcon = new ImageView(context);
        closeIcon.setImageResource(R.mipmap.jku_small_developright);
        // The listener is read at click time, so the callback may be set after construction.
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.onClick(v);
                }

            }
        });


        marqueeText = new PassCorner(context);
        marqueeText.setTextColor(0xff666666);
        marqueeText.setTextSize(14);

        // Scrolling text needs single-line mode combined with MARQUEE ellipsizing.
        marqueeText.setSingleLine(true);

        marqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marqueeText.setMarqueeRepeatLimit(-1); // -1表示无限循环播放
        marqueeText.setText("");


        // The order of the addView calls gives the left-to-right order: play icon, text, close
        // icon.
        addView(playIcon, iconSize, iconSize);

        // Zero width with weight 1 lets the text fill the space between the two fixed-size icons.
        LayoutParams linearLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        linearLayoutParams.setMargins(marginSize, marginSize, marginSize, marginSize);


        addView(marqueeText, linearLayoutParams);


        addView(closeIcon, iconSize, iconSize);
    }


}
