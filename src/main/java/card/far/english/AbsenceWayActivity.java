/*
 * Deposit-record screen. It takes a token from the intent and sets up a list that loads once, with
 * no refresh or paging. It then asks the adapter's orderApi for the orders and shows them. Both
 * the success and failure callbacks end in showListState, so the list, footer and empty view are
 * switched once the request settles. onDestroy releases the adapter.
 */
package card.far.english;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import account.ResultCallback;
import app.util4.TextHelper;
import base.BaseActivity;
import deposit.DepositListAdapter;
import hyh.ph.bn.R;
import json.JsonUtils;
import listener.DialogClickListener;
import mouse.thin.stock.FurthermoreIt;
import orders.OrderList;

/**
 * 入金记录页：未完成的入金订单列表
 */
public class AbsenceWayActivity extends BaseActivity {

    public FurthermoreIt listView;
    public View emptyView;
    public View footerView;
    public DepositListAdapter adapter;
    public String token;

    @Override
    public int getLayoutView() {
        return R.layout.activity_depo_record_list;
    }

    @Override
    public void setActivityParam() {
        // If the extra is absent, the token is null and is passed to fetchList as is.
        token = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.depo_depo_list_title);
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
        listView = findViewById(R.id.list_view);
        emptyView = findViewById(R.id.empty_view);
        footerView = findViewById(R.id.footer_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and load-more are both off, so the only load is the one started in
        // initViewData.
        listView.setPullRefreshEnabled(false);
        listView.setLoadingMoreEnabled(false);
    }

    @Override
    public void initViewData() {
        // The adapter gets the list, empty and footer views, and it owns the orderApi used for the
        // request below.
        adapter = new DepositListAdapter(this, listView, emptyView, footerView);
        listView.setAdapter(adapter);
        adapter.orderApi.fetchList(mContext, token, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                OrderList list = new OrderList();
                // The raw result is parsed into a fresh OrderList, which then replaces the
                // adapter's items as a whole.
                JsonUtils.parseInto(list, result);
                adapter.replaceItems(list);
                showListState();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // On failure the adapter keeps whatever items it had, and showListState decides
                // visibility from those.
                showToastPopWindow(errorMsg);
                showListState();
            }
        });
    }

    public final void showListState() {
        // Any count below 1 counts as empty. For example, 0 items hides the list and footer and
        // shows emptyView, while 3 items does the reverse.
        boolean empty = adapter.getItemCount() < 1;
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        footerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // adapter is still null if the screen is destroyed before initViewData ran; the check
        // avoids calling release then.
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }
}
