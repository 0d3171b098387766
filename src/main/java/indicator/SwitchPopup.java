/*
 * Bottom dialog listing the two main/sub chart ratios under a title. The entries are built in code
 * inside the pop_list container of a menu layout. Tapping an entry reports its index to the
 * listener.
 */
package indicator;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bottomsheet.BottomDialog;
import hyh.ph.bn.R;
import listener.ItemClickListener;

/**
 * 主副图比例选择：8:2 或 6:4
 */
public class SwitchPopup extends BottomDialog {

    /**
     * Index order is the contract: the listener receives 0 for 8:2 and 1 for 6:4.
     */
    public static final String[] scales = {"8:2", "6:4"};
    public ItemClickListener listener;

    public SwitchPopup(Context context, ItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void initLayout() {
        layoutRes = R.layout.dialog_product_menu;
    }

    @Override
    public void setupContent(View view) {
        LinearLayout menuLayout = view.findViewById(R.id.pop_list);
        TextView title = new TextView(getContext());
        title.setText(R.string.main_vice_scale);
        menuLayout.addView(title);
        for (int i = 0; i < scales.length; i++) {
            // Copied into a final local so each click listener keeps its own index rather than the
            // loop counter.
            final int position = i;
            TextView itemView = new TextView(getContext());
            itemView.setText(scales[i]);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The second argument is always null; only the position identifies the
                        // choice.
                        listener.onItemClick(position, null);
                    }
                }
            });
            menuLayout.addView(itemView);
        }
    }
}
