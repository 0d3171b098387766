/*
 * Fragment that lists quotes for one quote type and has a header control that cycles through three
 * sort states. newInstance stores the type and an auto-refresh flag as arguments, and onCreate
 * reads them back into fields. initViews binds the views, header text and sort icon. initAdapter
 * creates the QuoteAdapter, hides the list and refreshes it if asked. Later refreshes come from
 * visibility changes and sort clicks. refreshData and onQuoteUpdate do nothing while the list is
 * being scrolled or touched. onFirstLoad subscribes TradeService to the ids that ProductManager
 * merges for this quote type.
 */
package quote2;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import quotelist.QuoteAdapter;
import app.core.MainApplication;
import app.data.ProductManager;
import app.util4.TextHelper;
import base.BaseFragment;
import widget.QuoteRecyclerView;
import com.base.common.GTConfig;
import click.ClickGuard;
import knife.international.swing.beginning.QuoteLayoutManager;
import model.Order;
import trade.TradeService;

public class QuoteListFragment extends BaseFragment {

    public TextView titleView;
    public QuoteRecyclerView productList;
    public QuoteAdapter adapter;
    public TextView sortView;
    public View emptyView;
    /**
     * Default used when the fragment is created without arguments.
     */
    public String quoteType = TextHelper.lookupPair("", "");
    /**
     * 0 shows the neutral icon, 2 the down icon and 1 the up icon. The value is passed straight to
     * adapter.refresh.
     */
    public int sortState = 0;
    public boolean autoRefresh = false;

    @Override
    public void initViews() {
        productList = (QuoteRecyclerView) rootView.findViewById(hyh.ph.bn.R.id.lv_product_list);
        sortView = (TextView) rootView.findViewById(hyh.ph.bn.R.id.percent_view);
        emptyView = rootView.findViewById(hyh.ph.bn.R.id.empty_title);
        titleView = (TextView) rootView.findViewById(hyh.ph.bn.R.id.tv_fg_quote_self_name);

        // This is the same view as sortView, so the sort header is what receives the clicks.
        rootView.findViewById(hyh.ph.bn.R.id.percent_view).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { onSortClick(v); }
        });

        QuoteLayoutManager layoutManager = new QuoteLayoutManager(getActivity());
        productList.setLayoutManager(layoutManager);

        // Account type 0 uses the product title; every other type uses the name title.
        if (GTConfig.instance().getAccountType() == 0) {
            titleView.setText(MainApplication.getAppString(hyh.ph.bn.R.string.quote_title_product));
        } else {
            titleView.setText(MainApplication.getAppString(hyh.ph.bn.R.string.quote_title_name));
        }

        // Both branches set the same text and differ only in the icon. The type matched here gets
        // the empty icon, and onSortClick refuses to sort it too.
        if (quoteType.equals(TextHelper.lookupPair("", ""))) {
            sortView.setText(MainApplication.getAppString(hyh.ph.bn.R.string.quote_title_newprice_precent));
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, hyh.ph.bn.R.mipmap.a_quote_sortstay_empty, 0);
        } else {
            sortView.setText(MainApplication.getAppString(hyh.ph.bn.R.string.quote_title_newprice_precent));
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, hyh.ph.bn.R.mipmap.theme_quote_sortstay, 0);
        }
    }

    @Override
    public void initAdapter() {
        adapter = new QuoteAdapter(productList, quoteType, getActivity());
        productList.setAdapter(adapter);
        // The list is created hidden. autoRefresh only decides whether a refresh is requested
        // right away.
        productList.setVisibility(View.GONE);

        if (autoRefresh) {
            refreshData();
        }
    }

    public static QuoteListFragment newInstance(String quoteType, boolean autoRefresh) {
        QuoteListFragment fragment = new QuoteListFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads, or the fragment falls back to its
        // defaults.
        args.putString(TextHelper.lookupPair("", ""), quoteType);
        args.putBoolean(TextHelper.lookupPair("", ""), autoRefresh);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return hyh.ph.bn.R.layout.fragment_new_quote_add_new;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // refreshData does nothing until the adapter, empty view and list exist, so an early call
        // is simply ignored.
        refreshData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, quoteType and autoRefresh keep their field defaults.
        if (getArguments() != null) {
            quoteType = getArguments().getString(TextHelper.lookupPair("", ""));
            autoRefresh = getArguments().getBoolean(TextHelper.lookupPair("", ""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Only becoming visible triggers a refresh; being hidden does not.
        if (visible) {
            refreshData();
        }
    }

    public void onSortClick(View view) {
        // Repeated fast taps are ignored, so one tap advances the state by a single step.
        if (ClickGuard.isFastClick()) return;

        if (quoteType.equals(TextHelper.lookupPair("", ""))) return;

        // Sorting is skipped when the adapter has no rows, which leaves the state and icon
        // unchanged.
        if (adapter == null || adapter.getItemCount() < 1) return;

        // cycles the sort state: none -> down -> up -> none
        if (sortState == 0) {
            sortState = 2;
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, hyh.ph.bn.R.mipmap.theme_quote_sortdown, 0);
        } else if (sortState == 2) {
            sortState = 1;
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, hyh.ph.bn.R.mipmap.theme_quote_sortup, 0);
        } else if (sortState == 1) {
            sortState = 0;
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, hyh.ph.bn.R.mipmap.theme_quote_sortstay, 0);
        }

        if (adapter != null) {
            Handler handler = new Handler();
            // Unlike refreshData, this passes true with no list or empty view, and it does not
            // check whether the list is scrolling.
            adapter.refresh(sortState, true, handler, null, null);
        }
    }

    public void onQuoteUpdate(Order order) {
        // Updates that arrive while the user scrolls or touches the list are dropped, not queued.
        if (productList != null && !productList.isScrolling && !productList.isTouching) {
            if (adapter != null) {
                adapter.updateItem(order);
            }
        }
    }

    public void refreshData() {
        if (adapter != null && emptyView != null &&
                productList != null && !productList.isScrolling && !productList.isTouching) {
            Handler handler = new Handler();
            adapter.refresh(sortState, false, handler, productList, emptyView);
        }
    }

    @Override
    public void onFirstLoad() {
        // Subscribes to the merged ids for the current quoteType, so quoteType must be set before
        // this runs.
        TradeService.getInstance().subscribe(ProductManager.getInstance().mergeIdsForKey(quoteType));
    }
}
