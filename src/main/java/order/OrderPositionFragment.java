/*
 * Position list page that plugs a PositionListAdapter into AccountPage's list. Both loading and
 * refreshing ask that adapter to rebuild its items.
 */
package order;

import android.os.Bundle;

import app.trade.position2.PositionListAdapter;
import app.util4.TextHelper;
import page.AccountPage;

/**
 * 按单列出的持仓页
 */
public class OrderPositionFragment extends AccountPage {

    /**
     * -1 means no trade type was passed; readArguments also falls back to -1 when the key is
     * absent.
     */
    public int tradeType = -1;

    public static OrderPositionFragment newInstance(int tradeType) {
        OrderPositionFragment fragment = new OrderPositionFragment();
        Bundle args = new Bundle();
        args.putInt(TextHelper.lookupPair("", ""), tradeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            tradeType = getArguments().getInt(TextHelper.lookupPair("", ""), -1);
        }
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
        // refresh rebuilds the items and notifies the adapter after the change.
        refresh();
    }

    @Override
    public void setupListView() {
        adapter = new PositionListAdapter(getActivity(), listView);
        listView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        refreshData();
    }

    @Override
    public void refreshData() {
        if (adapter != null) {
            // adapter is still null before setupListView runs, for example if loadData fires
            // before the views exist.
            adapter.initItems();
        }
    }
}
