/*
 * Bottom dialog that shows two four-column grids of chart indicator names: main names from
 * ChartSettings.getMainKNames and second names from getSecondKNames. Each grid's adapter
 * highlights the name that matches the selection stored in AccountManager. Tapping a name stores
 * and persists the new selection, then rebinds that grid. Only taps in the second grid are
 * reported to the ItemClickListener. A two-button switch stores the second-switch flag in
 * AccountManager.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bottomsheet.BottomDialog;
import chart6.ChartSettings;
import click.ClickGuard;
import hyh.ph.bn.R;
import listener.ItemClickListener;
import listener.DialogClickListener;
import love.sufficient.unusual.DenyUltimate;
import screen.ScreenUtils;
import session.AccountManager;
import spacing.SpacingItemDecoration;
import app.ui.popup.ChoiceListener;

public class ChartIndicatorDialog extends BottomDialog {
    public ItemClickListener callback;
    public RecyclerView firstList;
    public RecyclerView secondList;
    public DenyUltimate toggleSwitch;
    public View dialogLayout;
    public RecyclerView.Adapter firstAdapter;
    public RecyclerView.Adapter secondAdapter;
    public String[] firstItems;
    public String[] secondItems;
    public View bottomView;

    public ChartIndicatorDialog(Context context, ItemClickListener callback) {

        super(context);
        this.callback = callback;
    }

    @Override
    public void initLayout() {

        layoutRes = R.layout.dialog_chart_k_indicator;
    }

    @Override
    public void setupContent(View contentView) {

        bottomView = contentView.findViewById(R.id.bottom_view);
        dialogLayout = contentView.findViewById(R.id.dialog_layout);
        // The bottom view is hidden here, and the cancel button is hidden further down, so the
        // dialog shows only the grids and the switch.
        bottomView.setVisibility(View.GONE);
        firstItems = ChartSettings.getInstance().getMainKNames();
        secondItems = ChartSettings.getInstance().getSecondKNames();
        firstList = contentView.findViewById(R.id.pop_list);
        firstAdapter = new IndicatorAdapter(activity, true, firstItems);
        firstList.setAdapter(firstAdapter);
        // The 10dp gap is converted to pixels for the current screen before it is given to the
        // decoration.
        firstList.addItemDecoration(new SpacingItemDecoration(ScreenUtils.getInstance().dp2px(10.0F, activity)));
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        firstList.setLayoutManager(layoutManager);
        secondList = contentView.findViewById(R.id.pop_second_list);
        secondAdapter = new IndicatorAdapter(activity, false, secondItems);
        secondList.setAdapter(secondAdapter);
        secondList.addItemDecoration(new SpacingItemDecoration(ScreenUtils.getInstance().dp2px(10.0F, activity)));
        GridLayoutManager layoutManager1 = new GridLayoutManager(activity, 4);
        secondList.setLayoutManager(layoutManager1);
        contentView.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        toggleSwitch = contentView.findViewById(R.id.second_switch);
        toggleSwitch.setLeftResource(R.string.btn_hide);
        toggleSwitch.setRightResource(R.string.btn_show);
        // The switch starts from the stored flag. The left button stores false, and any other
        // button id stores true.
        toggleSwitch.setChecked(AccountManager.getInstance().isSecondSwitchOn());
        toggleSwitch.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {

                if (buttonId == R.id.btn_left) {
                    AccountManager.getInstance().setSecondSwitchOn(false);
                } else {
                    AccountManager.getInstance().setSecondSwitchOn(true);
                }
            }
        });
        // Cancelling, for example with back or an outside tap, only dismisses the dialog.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                dismiss();
            }
        });
    }

    public void setOnChosenListener(ChoiceListener listener) {
        cancelListener = listener;
    }

    /**
     * isPrimary decides whether this grid reads and writes the main selection or the second
     * selection in AccountManager.
     */
    public class IndicatorAdapter extends RecyclerView.Adapter {
        public boolean isPrimary;
        public LayoutInflater inflater;
        public String[] items;

        public IndicatorAdapter(Activity context, boolean isPrimary, String[] items) {

            super();
            this.inflater = LayoutInflater.from(context);
            this.isPrimary = isPrimary;
            this.items = items;
        }

        /**
         * An out-of-range position returns null instead of throwing. getItemCount returns 0 when
         * items is null, so this is not called in that case.
         */
        public String getItem(int position) {

            if (position >= 0 && position < items.length) {
                return this.items[position];
            }
            return null;
        }

        @Override
        public int getItemCount() {

            return (items != null) ? items.length : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            IndicatorViewHolder vh = (IndicatorViewHolder) holder;
            if (vh.titleView != null) {
                vh.titleView.setText(getItem(position));
                // The position is kept on the view because holders are reused, and the click
                // handler reads it back from the tag.
                vh.titleView.setTag(Integer.valueOf(position));
                if (isPrimary) {
                    // A cell is selected only when its name equals the stored selection, so at
                    // most the matching cells are highlighted and all others are cleared.
                    if (AccountManager.getInstance().getSelectedMainKName().equals(getItem(position))) {
                        vh.titleView.setSelected(true);
                    } else {
                        vh.titleView.setSelected(false);
                    }
                } else {
                    if (AccountManager.getInstance().getSelectedSecondKName().equals(getItem(position))) {
                        vh.titleView.setSelected(true);
                    } else {
                        vh.titleView.setSelected(false);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = inflater.inflate(R.layout.list_item_chart_indic, parent, false);
            return new IndicatorViewHolder(itemView);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        public class IndicatorViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public IndicatorViewHolder(View cell) {

                super(cell);
                titleView = cell.findViewById(R.id.item_title);
                // The listener is attached once per holder, not on each bind, which is why the
                // position comes from the tag.
                titleView.setOnClickListener(IndicatorViewHolder.this::onItemClick);
            }

            private void onItemClick(View v) {

                // While ClickGuard reports a block, taps are dropped entirely.
                if (ClickGuard.isBlocked()) {
                    return;
                }
                // With no callback set, taps do nothing, not even saving the selection.
                if (ChartIndicatorDialog.this.callback != null) {
                    int pos = ((Integer) titleView.getTag());
                    if (IndicatorAdapter.this.isPrimary) {
                        // The stored name comes from ChartSettings by position, not from this
                        // adapter's items array.
                        AccountManager.getInstance().setSelectedMainK(ChartSettings.getInstance().mainKNameAt(pos));
                        AccountManager.getInstance().persistMainK();
                    } else {
                        AccountManager.getInstance().setSelectedSecondK(ChartSettings.getInstance().secondKNameAt(pos));
                        AccountManager.getInstance().persistSecondK();
                    }
                    // Only taps in the second grid notify the callback, passing the position and
                    // null.
                    if (!isPrimary) {
                        callback.onItemClick(pos, null);
                    }

                    // A full rebind clears the old highlight and marks the new one, since only
                    // this grid's selection changed.
                    IndicatorAdapter.this.notifyDataSetChanged();
                }
            }
        }

    }
}
