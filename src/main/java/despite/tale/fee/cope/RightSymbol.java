/*
 * Two-tab header for the order screen, inflated from view_trade_title_tab: a tap marks the tapped
 * tab selected, clears the other, then hands the tab's id to the DialogClickListener. selectTab
 * and checkTab set the same state from code without firing the callback.
 */
package despite.tale.fee.cope;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hyh.ph.bn.R;
import listener.DialogClickListener;

/**
 * 下单页顶部左右两个标签：点中的标签选中，并把它的 id 交给回调
 */
public class RightSymbol extends LinearLayout implements View.OnClickListener {
    public TextView leftTab;
    public TextView rightTab;
    public DialogClickListener clickListener;

    public RightSymbol(Context context) {
        this(context, null);
    }

    public RightSymbol(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated tabs as children of this layout, so the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.view_trade_title_tab, this, true);
        leftTab = findViewById(R.id.main_top_left_tab);
        rightTab = findViewById(R.id.main_top_right_tab);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
    }

    public void setBtnClickListener(DialogClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Selection changes before the callback, so the listener already sees the new state.
        selectTab(v.getId());
        if (clickListener != null) {
            clickListener.onClick(v.getId());
        }
    }

    public void selectTab(int id) {
        // An id matching neither tab leaves both unselected.
        leftTab.setSelected(id == R.id.main_top_left_tab);
        rightTab.setSelected(id == R.id.main_top_right_tab);
    }

    public void checkTab(int id) {
        selectTab(id);
    }
}
