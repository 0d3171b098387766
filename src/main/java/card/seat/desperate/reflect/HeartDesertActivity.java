/*
 * Withdrawal-record screen. It reads a record type from the intent and sets up a list with no pull
 * refresh or paging. In initViewData it asks a new AccountApi for the records of that type. The
 * result is parsed into an OrderList and handed to PayListAdapter.resetData. Both success and
 * failure end in showListState, which switches between the list and the empty view.
 */
package card.seat.desperate.reflect;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import account.ResultCallback;
import app.account2.AccountApi;
import app.util4.TextHelper;
import base.BaseActivity;
import hyh.ph.bn.R;
import json.JsonUtils;
import listener.DialogClickListener;
import mouse.thin.stock.FurthermoreIt;
import orders.OrderList;
import qh.PayListAdapter;

/**
 * 出金记录页：按类型列出出金记录
 */
public class HeartDesertActivity extends BaseActivity {

    public FurthermoreIt listView;
    public View emptyView;
    public PayListAdapter adapter;
    public AccountApi recordApi;
    public int type;

    @Override
    public int getLayoutView() {
        return R.layout.activity_depo_record_list;
    }

    @Override
    public void setActivityParam() {
        // An absent extra gives type 0, which goes to fetchByType unchanged.
        type = getIntent().getIntExtra(TextHelper.lookupPair("", ""), 0);
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.depo_draw_index_title3);
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
        // This screen shares its layout with the deposit record list but only wires the list and
        // the empty view, with no footer.
        listView = findViewById(R.id.list_view);
        emptyView = findViewById(R.id.empty_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setPullRefreshEnabled(false);
        listView.setLoadingMoreEnabled(false);
    }

    @Override
    public void initViewData() {
        // The adapter is set before the request starts, so the callbacks can always read its item
        // count.
        adapter = new PayListAdapter(this, listView);
        listView.setAdapter(adapter);
        // A new AccountApi is created for each screen and kept in a field.
        recordApi = new AccountApi(this);
        recordApi.fetchByType(type, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                OrderList list = new OrderList();
                JsonUtils.parseInto(list, result);
                adapter.resetData(list);
                showListState();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // The error text is shown and existing rows are kept; showListState still runs, so
                // the empty view appears when there are no rows.
                showToastPopWindow(errorMsg);
                showListState();
            }
        });
    }

    public final void showListState() {
        // A count below 1 means empty: 0 records shows emptyView and hides the list, and 1 or more
        // does the reverse.
        boolean empty = adapter.getItemCount() < 1;
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
