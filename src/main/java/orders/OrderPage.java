/*
 * Pending-order page that plugs a PendingOrderAdapter into AccountPage's list and reloads it
 * through initItems on both load and refresh.
 */
package orders;

import app.trade.pending.PendingOrderAdapter;
import page.AccountPage;

/**
 * 挂单页
 */
public class OrderPage extends AccountPage {

    public static OrderPage newInstance() {
        return new OrderPage();
    }

    @Override
    public void setupListView() {
        adapter = new PendingOrderAdapter(getActivity(), listView);
        listView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        refreshData();
    }

    @Override
    public void refreshData() {
        // This guard covers calls made before setupListView has run.
        if (adapter != null) {
            adapter.initItems();
        }
    }
}
