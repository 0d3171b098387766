/*
 * Vertical LinearLayout that rebuilds one TextView per Order in an OrderList each time
 * setSonContent is called, dropping the old rows first. Row text is the order's string under a
 * TextHelper key, or empty for a null entry. A click reports the row index and the row's current
 * text. The listener is read at click time, so a listener set after the rows are built still gets
 * the calls.
 */
package all.decide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util4.TextHelper;
import model.Order;
import orders.OrderList;

/**
 * 推荐产品列表：每个产品一行名称，点击时回调位置与名称。
 */
public class CertainCultural extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String event);
    }

    public OnItemClickListener itemClickListener;

    public CertainCultural(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSonContent(OrderList items) {
        // Cleared before the null check, so passing null empties the view.
        removeAllViews();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // Final copy for the click handler, since the loop variable changes.
            final int position = i;
            Order item = items.get(i);
            final TextView view = new TextView(getContext());
            view.setText(item == null ? "" : item.getString(TextHelper.lookupPair("", "")));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, view.getText().toString());
                    }
                }
            });
            addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
