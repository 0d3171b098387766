/*
 * Shows a list of Order records as address rows in a RecyclerView, with a per-row menu to edit or
 * delete an entry. The base adapter calls getItemCount and bindItem, and both read addressList
 * through getAddressAt. AddressViewHolder turns a tap on the row body into a call to the caller's
 * ItemClickListener, and a tap on the more icon into a popup menu. A delete goes through
 * AccountApi.checkStatus; only on success does it post a bus event, remove the matching row by id
 * and swap in emptyView once the list is empty. appendAddresses and replaceAddresses load data and
 * redraw every row.
 */
package app.address.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;

import hyh.ph.bn.R;

import java.util.List;

import account.ResultCallback;

import app.account2.AccountApi;
import app.core.MainApplication;
import app.bus.EventBus;
import app.ui.BaseRecyclerAdapter;
import app.util4.TextHelper;
import orders.OrderList;
import click.ClickGuard;
import model.Order;
import listener.ItemClickListener;
import wallet.popup.ProductPriceSelectPopup;

public class AddressListAdapter extends BaseRecyclerAdapter {

    /**
     * Backing list for every count, lookup and removal; replaceAddresses refills this same object
     * instead of assigning a new one.
     */
    public OrderList addressList = new OrderList();
    /**
     * Rebuilt on each showTypeMenu call, together with typeNames, so both hold only the most
     * recently opened menu.
     */
    public ProductPriceSelectPopup typePopup;
    public String[] typeNames;
    /**
     * Made visible by removeAddress when the last row goes; appendAddresses and replaceAddresses
     * do not change its visibility.
     */
    public View emptyView;
    public ItemClickListener itemClickListener;

    public AddressListAdapter(Activity host, RecyclerView recyclerView, View emptyView, ItemClickListener itemClickListener) {

        super(host, recyclerView);
        // Created from the host activity and used only by deleteAddress.
        presenter = new AccountApi(host);
        this.emptyView = emptyView;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void initItems() {
    }

    public AccountApi presenter;

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_draw_ut_address;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View view, int viewType) {
        return new AddressViewHolder(view);
    }

    /**
     * The id is the position, so ids shift after a removal: once row 1 is removed, the row that
     * was at 2 reports id 1.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return addressList != null ? addressList.size() : 0;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindAddress(holder, position);
    }

    @Override
    public void bindItemPayload(RecyclerView.ViewHolder holder, List payloads) {
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {

        public TextView typeText;
        public TextView defaultText;
        public TextView idText;
        public ImageView moreIcon;
        public TextView addressText;
        public View contentLayout;

        public AddressViewHolder(View view) {
            super(view);
            contentLayout = view.findViewById(R.id.rl_content);
            typeText = view.findViewById(R.id.tvItemType);
            idText = view.findViewById(R.id.tvItemId);
            defaultText = view.findViewById(R.id.tvItemDefault);
            moreIcon = view.findViewById(R.id.tvItemMore);
            addressText = view.findViewById(R.id.tvItemAddress);
            // Both click targets share onItemClick, which tells them apart by view id.
            moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view);
                }
            });
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view);
                }
            });
        }

        public void onItemClick(View view) {

            // Taps that come too soon after the previous one are dropped.
            if (!ClickGuard.isFastClick()) {
                // During layout changes this can be RecyclerView.NO_POSITION (-1); getAddressAt
                // then returns null and the tap is ignored.
                int pm = getAdapterPosition();
                final Order order = getAddressAt(pm);
                if (order != null) {
                    if (view.getId() == R.id.tvItemMore) {
                        showTypeMenu(order);
                    } else if (view.getId() == R.id.rl_content) {

                        // With no listener set, taps on the row body do nothing.
                        if (itemClickListener != null) itemClickListener.onItemClick(pm, order);
                    }
                }
            }
        }

        public final void showTypeMenu(final Order order) {

            typeNames = MainApplication.getAppArrayString(R.array.address_edit_type_list);

            // The popup is anchored to this row's more icon. Row 0 opens the edit screen for this
            // order; any other row index deletes it.
            typePopup = new ProductPriceSelectPopup(host, moreIcon, "", -1, typeNames, new ItemClickListener() {
                @Override
                public void onItemClick(int row, Order p) {

                    if (row == 0) {
                        ActivityManager.showDrawUtAddressAddActivity(host, order.getString(TextHelper.lookupPair("", "")), order, TextHelper.lookupPair("", ""));
                    } else {
                        deleteAddress(order);
                    }
                }
            });
            // Gives the popup window a BitmapDrawable built from a null bitmap as its background
            // before it is shown.
            typePopup.popupWindow.setBackgroundDrawable(new BitmapDrawable(MainApplication.getApp().getResources(), (Bitmap) null));
            typePopup.showDropDown(moreIcon);
        }

        public final void deleteAddress(final Order order) {
            // The loading indicator is hidden again in both the success and the failure callback.
            host.showLoading();
            presenter.checkStatus(host, order.getString(TextHelper.lookupPair("", "")), new ResultCallback() {
                @Override
                public void onSuccess(Object data) {

                    // Posts an empty Bundle on the bus so other screens can react to the deletion.
                    EventBus.getInstance().post(TextHelper.lookupPair("", ""), new Bundle());

                    host.showToastPopWindow(MainApplication.getAppString(R.string.depo_ut_draw_tips2));
                    // Finds the row by the order's id string rather than by the earlier position,
                    // which may no longer match once the request returns.
                    removeAddress(order.getString(TextHelper.lookupPair("", "")));
                    host.hideLoading();
                }

                @Override
                public void onFailure(String code, String message) {
                    host.showToastPopWindow(message);
                    host.hideLoading();
                }
            });

        }
    }

    /**
     * Returns null for a null list or a position outside it; with 3 rows, positions -1 and 3 both
     * give null.
     */
    public Order getAddressAt(int position) {

        if (addressList != null && position >= 0 && position < addressList.size()) {
            return addressList.get(position);
        }
        return null;
    }

    /**
     * Linear scan that removes only the first row whose id matches and notifies that one index.
     * Null entries are skipped, and if nothing matches the list is unchanged but the empty check
     * below still runs.
     */
    public void removeAddress(String addressId) {
        for (int i = 0; i < addressList.size(); i++) {
            Order plan = addressList.get(i);
            if (plan != null) {
                if (plan.getString(TextHelper.lookupPair("", "")).equals(addressId)) {
                    addressList.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
        // Once no rows are left, the RecyclerView is hidden and emptyView is shown in its place.
        if (addressList.size() < 1) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void appendAddresses(OrderList tradePlanList) {
        addressList.addAll(tradePlanList);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object, then redraws every row.
     */
    public void replaceAddresses(OrderList tradePlanList) {

        addressList.clear();
        addressList.addAll(tradePlanList);
        notifyDataSetChanged();
    }

    public final void bindAddress(RecyclerView.ViewHolder holder, int position) {

        // The cast relies on every holder coming from createItemViewHolder.
        AddressViewHolder viewHolder = (AddressViewHolder) holder;
        final Order order = getAddressAt(position);
        if (order != null) {
            viewHolder.itemView.setTag(position);
            viewHolder.idText.setText(order.getString(TextHelper.lookupPair("", "")));
            viewHolder.typeText.setText(order.getString(TextHelper.lookupPair("", "")));
            String address = order.getString(TextHelper.lookupPair("", ""));
            viewHolder.addressText.setText(address);
            // This flag picks one of two row styles. Because holders are recycled, both branches
            // set the id background, both text colours, the default label's text and visibility,
            // and the more icon's visibility, so a row never keeps the other style.
            boolean colose = order.getBoolean(TextHelper.lookupPair("", ""));
            if (colose) {
                viewHolder.idText.setBackgroundResource(R.drawable.depo_address_bg);
                viewHolder.addressText.setTextColor(host.getResources().getColor(R.color.color_b));
                viewHolder.defaultText.setTextColor(host.getResources().getColor(R.color.color_b));
                viewHolder.defaultText.setText(MainApplication.getAppString(R.string.depo_ut_draw_add_title6));
                viewHolder.moreIcon.setVisibility(View.VISIBLE);

                // Within this style, a second flag decides whether the default label is shown.
                if (order.getBoolean(TextHelper.lookupPair("", ""))) {

                    viewHolder.defaultText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.defaultText.setVisibility(View.GONE);
                }

            } else {

                // In this style the default label is always shown with a different string, and the
                // more icon is hidden, so this row's edit and delete menu cannot be opened.
                viewHolder.idText.setBackgroundResource(R.drawable.depo_address_bg_enable);
                viewHolder.addressText.setTextColor(host.getResources().getColor(R.color.color_c));
                viewHolder.defaultText.setTextColor(host.getResources().getColor(R.color.color_c));
                viewHolder.defaultText.setText(MainApplication.getAppString(R.string.depo_ut_draw_add_title9));
                viewHolder.defaultText.setVisibility(View.VISIBLE);
                viewHolder.moreIcon.setVisibility(View.GONE);

            }
        }
    }
}
