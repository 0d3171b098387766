/*
 * Shows one group of quoted products in a list whose sort order cycles through three states when
 * the header is tapped. newInstance stores group and autoLoad as arguments, and onCreate reads
 * them back. initView binds the views and header text, and initData creates a QuoteAdapter for the
 * group and loads at once if autoLoad is set. Later loads come from becoming visible and from
 * refresh. requestData subscribes the group's products with TradeService. Loads and filters are
 * skipped while the list is scrolling or being touched.
 */
package app.quote;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.MainApplication;
import app.data.ProductManager;
import app.util4.TextHelper;
import base.BaseFragment;
import camp.birth.motion.NatureDeeply;
import click.ClickGuard;
import com.base.common.GTConfig;
import hyh.ph.bn.R;
import knife.international.swing.beginning.GrandfatherFactory;
import model.Order;
import quotelist.QuoteAdapter;
import trade.TradeService;

public class QuoteListFragment extends BaseFragment {

    /**
     * defaultTag is both the bundle key for autoLoad and the default group, and keyTag is the
     * bundle key for group.
     */
    private static String defaultTag = TextHelper.lookupPair("", "");
    private static String keyTag = TextHelper.lookupPair("", "");

    public TextView titleView;
    public NatureDeeply productList;
    public TextView sortView;
    public View emptyView;

    public QuoteAdapter adapter;

    /**
     * While group equals defaultTag, sorting is disabled and the header shows the empty sort icon.
     */
    public String group = defaultTag;

    /**
     * Passed to adapter.refresh on every load, so a reload keeps the order the user chose.
     */
    public int sortState = 0;

    public boolean autoLoad = false;

    public QuoteListFragment() {

    }

    /**
     * Putting the values in arguments lets them survive when the system re-creates the fragment
     * through the empty constructor.
     */
    public static QuoteListFragment newInstance(String group, boolean autoLoad) {
        QuoteListFragment fragment = new QuoteListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(keyTag, group);
        bundle.putBoolean(defaultTag, autoLoad);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView() {
        productList = rootView.findViewById(R.id.lv_product_list);
        sortView = rootView.findViewById(R.id.percent_view);
        emptyView = rootView.findViewById(R.id.empty_title);
        titleView = rootView.findViewById(R.id.tv_fg_quote_self_name);
        rootView.findViewById(R.id.percent_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSortClick(v);
            }
        });

        GrandfatherFactory layoutManager = new GrandfatherFactory(getActivity());
        productList.setLayoutManager(layoutManager);

        if (GTConfig.instance().getAccountType() == 0) {
            titleView.setText(MainApplication.getAppString(R.string.quote_title_product));
        } else {
            titleView.setText(MainApplication.getAppString(R.string.quote_title_name));
        }

        if (group.equals(defaultTag)) {
            sortView.setText(MainApplication.getAppString(R.string.quote_title_newprice_precent));
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortstay_empty, 0);
        } else {
            sortView.setText(MainApplication.getAppString(R.string.quote_title_newprice_precent));
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.theme_quote_sortstay, 0);
        }
    }

    @Override
    public void initData() {
        adapter = new QuoteAdapter(productList, group, getActivity());
        productList.setAdapter(adapter);
        // The list starts hidden; loadData is the only call here that hands productList and
        // emptyView to adapter.refresh.
        productList.setVisibility(View.GONE);
        // Without autoLoad, the first load waits for setUserVisibleHint(true) or onRefresh.
        if (autoLoad) {
            loadData();
        }
    }

    @Override
    public void requestData() {
        (TradeService.getInstance()).subscribe(ProductManager.getInstance().getProductsByGroup(group));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            group = getArguments().getString(keyTag);
            autoLoad = getArguments().getBoolean(defaultTag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_quote_add_new;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before initView or initData have run; the null checks in loadData
        // turn that early call into a no-op.
        if (isVisibleToUser) {
            loadData();
        }
    }

    public void onSortClick(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (group.equals(defaultTag)) {
            return;
        }
        // With an empty list the tap is ignored and sortState does not change.
        if (adapter == null || adapter.getItemCount() < 1) {
            return;
        }
        // 排序状态循环：0 不排序 -> 2 降序 -> 1 升序 -> 0
        if (sortState == 0) {
            sortState = 2;
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.theme_quote_sortdown, 0);
        } else if (sortState == 2) {
            sortState = 1;
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.theme_quote_sortup, 0);
        } else if (sortState == 1) {
            sortState = 0;
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.theme_quote_sortstay, 0);
        }
        if (adapter != null) {
            Handler mainHandler = new Handler();
            // Unlike loadData, this passes true and no views, and it is not held back by scrolling
            // or touching.
            adapter.refresh(sortState, true, mainHandler, null, null);
        }
    }

    public void applyFilter(Order filter) {
        // A filter skipped during a scroll or touch is not retried here, so that update is simply
        // dropped.
        if(productList != null && !productList.scrolling && !productList.touching) {
            if(adapter != null) {
                adapter.update(filter);
            }
        }
    }

    public void loadData() {
        if (adapter == null || emptyView == null) {
            return;
        }
        if(productList == null || productList.scrolling || productList.touching) {
            return;
        }
        // A no-argument Handler binds to the calling thread's Looper, so loadData must run on a
        // thread that has one, in practice the main thread.
        Handler mainHandler = new Handler();
        adapter.refresh(sortState, false, mainHandler, productList, emptyView);
    }
}
