/*
 * Bottom dialog that lists the strings from R.array.quote_float_num_list and highlights each entry
 * containing selectedValue. initViews loads the strings, attaches a NumberAdapter and wires the
 * close view to dismiss. A tap on an item is throttled by ClickGuard, dismisses the dialog and
 * then passes the item's index and string to the listener.
 */
package ui.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bottomsheet.BaseBottomDialog;
import hyh.ph.bn.R;
import click.ClickGuard;

/**
 * 浮点数量选择弹窗
 */
public class ZallaBexNumDialog extends BaseBottomDialog {

    public RecyclerView.Adapter adapter;
    public RecyclerView recyclerView;
    public OnSelectListener listener;
    /**
     * Null until initViews runs; until then getItemCount reports 0.
     */
    public String[] values;
    /**
     * Matched by substring: with a selected value of "1", both "1" and "10" are highlighted.
     */
    public String selectedValue;

    public interface OnSelectListener {
        void onSelect(int index, String value);
    }

    public ZallaBexNumDialog(Activity context,
                               String selectedValue,
                               OnSelectListener listener) {
        super(context);
        this.selectedValue = selectedValue;
        this.listener = listener;
    }

    @Override
    public void setupContent(View view) {
        // Builds the list from the view the base dialog passes in.
        initViews(view);
    }

    @Override
    public void onContentInflated() {

    }

    @Override
    public void initLayout() {
        // Tells the base dialog which layout to inflate.
        layoutRes = R.layout.dialog_quote_float_num_view;
    }

    public void initViews(View view) {
        // Read before the adapter is attached, so the first layout pass already has the full
        // count.
        values = activity.getResources().getStringArray(R.array.quote_float_num_list);
        recyclerView = (RecyclerView) view.findViewById(R.id.pop_list);
        adapter = new NumberAdapter(activity);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);


        View closeView = view.findViewById(R.id.close_view);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZallaBexNumDialog.this.dismiss();
            }
        });
    }

    public class NumberAdapter extends RecyclerView.Adapter {

        public LayoutInflater inflater;

        public NumberAdapter(Activity context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Returns null for a position outside 0 to values.length - 1.
         */
        public String getItem(int position) {
            if (position >= 0 && position < values.length) {
                return values[position];
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return values != null ? values.length : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemHolder h = (ItemHolder) holder;
            if (h.titleView != null) {
                String content = getItem(position);
                h.titleView.setText(content);
                // A match gets color_k and any other entry gets color_b; both branches set a
                // color, so recycled rows do not keep a stale highlight.
                if (content.contains(selectedValue)) {
                    h.titleView.setTextColor(activity.getResources().getColor(R.color.color_k));
                } else {
                    h.titleView.setTextColor(activity.getResources().getColor(R.color.color_b));
                }
                // Only the last row hides its divider; the else branch makes the divider visible
                // again on a recycled holder.
                if (position == getItemCount() - 1) {
                    h.dividerView.setVisibility(View.GONE);//最后一条不显示分割线
                } else {
                    h.dividerView.setVisibility(View.VISIBLE);
                }
                // The bound position is stored on the title view each time because holders are
                // reused; the click handler reads it back as the index.
                h.titleView.setTag(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            View view = inflater.inflate(R.layout.list_item_quote_float_num,
                    parent, false);
            return new ItemHolder(view);
        }

        public class ItemHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public View dividerView;

            public ItemHolder(View convertView) {
                super(convertView);
                titleView = (TextView) convertView.findViewById(R.id.item_title);
                dividerView = convertView.findViewById(R.id.divide_view);
                convertView.findViewById(R.id.item_layout)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClick(v);
                            }
                        });
            }

            public void onItemClick(View view) {
                // Taps that ClickGuard reports as too fast are dropped.
                if(ClickGuard.isFastClick()){
                    return;
                }

                // With no listener a tap does nothing and the dialog stays open.
                if (listener != null) {
                    int pos = (int) titleView.getTag();
                    // The dialog is dismissed before the listener runs, so the listener can open
                    // another dialog.
                    dismiss();
                    listener.onSelect(pos, values[pos]);
                }
            }
        }
    }

}
