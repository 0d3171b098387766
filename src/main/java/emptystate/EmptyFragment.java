/*
 * Shows an account's position list, or an empty-state message when the account has none. The list
 * index comes from arguments read in onCreate, or from setTradeType. setupListView installs a
 * TradeListAdapter, then posts a task that picks the view by account type. Type 0 shows only the
 * empty view. Type 2 forces index 4, and any other type uses the stored position before loading
 * data.
 */
package emptystate;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import channel.detail.where.job.LegitimateTo;

import com.base.common.GTConfig;

import page.AccountPage;

import position.TradeListAdapter;

import hyh.ph.bn.R;

import app.core.MainApplication;

import app.image2.ImageLoader;

import screen.ScreenUtils;

import app.util4.TextHelper;

public class EmptyFragment extends AccountPage {

    /**
     * Filled from the arguments in onCreate, or by setTradeType or switchTab; a value of -1 makes
     * setupListView keep the adapter's current items.
     */
    public int position = 0;
    // 本页布局里没有遮罩层
    public View overlayLayout;

    public static EmptyFragment newInstance(int position) {
        EmptyFragment historyFragment = new EmptyFragment();
        Bundle args = new Bundle();
        // onCreate reads the index back with the same lookupPair call, so both places must produce
        // the same key.
        args.putInt(TextHelper.lookupPair("", ""), position);
        historyFragment.setArguments(args);
        return historyFragment;
    }

    @Override
    public void refreshEmptyView() {
        emptyView.setText(MainApplication.getAppString(R.string.order_position_no_date));

        // 175 dp converted to pixels; a density of 2.0 gives a 350 px image.
        int drawableBounds = (int) (ScreenUtils.getInstance().getDensity(MainApplication.getApp()) * 175.0F);

        Drawable drawable = ImageLoader.loadScaledDrawable(MainApplication.getApp(), LegitimateTo.ytjy_image_no_data, drawableBounds);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void setupListView() {
        pageTag = TextHelper.lookupPair("", "");
        TradeListAdapter tradeListAdapter = new TradeListAdapter(getActivity(), listView);
        adapter = tradeListAdapter;
        listView.setAdapter(tradeListAdapter);
        // The task runs later on the list's message queue, after setupListView has returned and
        // the adapter is in place.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (GTConfig.instance().getAccountType() == 0) {
                    switchTab(0);
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                    // Null-checked because the overlay may never be assigned.
                    if(overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE){
                        overlayLayout.setVisibility(View.GONE);
                    }
                } else {

                    // Account type 2 ignores the stored position and always shows index 4.
                    if (GTConfig.instance().getAccountType() == 2) {
                        switchTab(4);
                    } else {
                        if (position != -1) {
                            switchTab(position);
                        }
                    }
                    loadData();
                }
            }
        }, 1);
    }

    /** 切到第 index 类，重新列出持仓 */
    public void switchTab(int index) {
        // Needs the adapter assigned by setupListView, or initItems fails on null.
        position = index;
        adapter.initItems();
    }

    public void setTradeType(int tradeType) {
        position = tradeType;
        // Before the list exists, only the position is stored, and the posted task in
        // setupListView applies it later.
        if (listView != null) {
            switchTab(tradeType);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position keeps its default of 0.
        if (getArguments() != null) {
            position = getArguments().getInt(TextHelper.lookupPair("", ""));
        }
    }
}
