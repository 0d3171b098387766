/*
 * Account-lock tip bar that forwards taps on its two tip views, tv_tip1 and tv_tip2, to an
 * OnTipsClickListener as the tapped view's id; the click handlers are attached once the children
 * are inflated, and the listener is read at tap time, so it may be set before or after that.
 */
package depth.traffic.imply.passage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import hyh.ph.bn.R;

/**
 * 账号锁定提示栏：点其中的 tv_tip1、tv_tip2 时把被点的 id 交给监听
 */
public class StillEffort extends LinearLayout implements View.OnClickListener {

    public OnTipsClickListener listener;

    public interface OnTipsClickListener {
        void onButtonClick(int viewId);
    }

    public StillEffort(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the lookups go here; a layout lacking either id
        // would throw a NullPointerException.
        findViewById(R.id.tv_tip1).setOnClickListener(this);
        findViewById(R.id.tv_tip2).setOnClickListener(this);
    }

    public void setBtnClickListener(OnTipsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (listener != null) {
            listener.onButtonClick(v.getId());
        }
    }
}
