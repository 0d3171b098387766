/*
 * Shows a list of quoted products with a sortable header and an empty state. Loading funnels into
 * loadQuotes, which shows a loading animation until sync and a product flag are ready, skips while
 * the list scrolls or is dragged, and otherwise has QuoteAdapter fill the list using the sort type
 * held in GTConfig. Visibility changes and bus events call loadQuotes, refreshData or reload,
 * while two bus events flip suppressUpdates to pause reportVisibleItems. The sort type lives in
 * the GTConfig instance, so toggleSort's choice is shared by every reader of that config.
 */
package ui.home2;

import all.ought.split.couple.DropControversial;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.bus.EventBus;
import app.data.ProductManager;
import app.sync.SyncManager;
import app.ui.quote.QuoteAdapter;

import session.AccountManager;

import camp.birth.motion.NatureDeeply;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import model.Order;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import trade.TradeService;

import click.ClickGuard;

import base.BaseFragment;

import app.util4.TextHelper;

public class QuoteSelfFragment extends BaseFragment {

    public NatureDeeply productList;
    public QuoteAdapter adapter;
    public LinearLayoutManager layoutManager;

    public final String keyName = TextHelper.lookupPair("", "");

    public TextView emptyIcon;
    /**
     * Restored from arguments in onCreate; when true, setupAdapter loads at once instead of
     * waiting for the fragment to be shown.
     */
    public boolean pendingLoad = false;  // 等待加载
    /**
     * Set and cleared by two bus events in subscribeEvents; while true, reportVisibleItems skips
     * row refreshes.
     */
    public boolean suppressUpdates = false;

    public TextView selfNameView;
    /**
     * Replaced by the argument in onCreate; when it equals a lookup key, sorting is off and a
     * separate icon is shown.
     */
    public String sortKey = String.valueOf(16);

    public LinearLayout emptyLayout;
    public LinearLayout titleLayout;
    public DropControversial quoteAnim;

    /**
     * Arguments carry the sort key and load flag into onCreate, and survive the system recreating
     * the fragment.
     */
    public static QuoteSelfFragment newInstance(String paramText, boolean pendingLoad) {
        QuoteSelfFragment fragment = new QuoteSelfFragment();
        Bundle args = new Bundle();
        args.putString(TextHelper.lookupPair("", ""), paramText);
        args.putBoolean(TextHelper.lookupPair("", ""), pendingLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_new_quote_self;
    }

    @Override
    public void initViews() {
        titleLayout = rootView.findViewById(R.id.title_layout);
        quoteAnim = (DropControversial) rootView.findViewById(R.id.quote_anim);
        productList = (NatureDeeply) rootView.findViewById(R.id.lv_product_list);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        emptyIcon = (TextView) rootView.findViewById(R.id.empty_icon);
        selfNameView = (TextView) rootView.findViewById(R.id.tv_fg_quote_self_name);
        selfNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSort();
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        productList.setLayoutManager(layoutManager);
        emptyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.showQuoteSelfAddActivity(getActivity());
            }
        });
    }

    @Override
    public void setupAdapter() {
        adapter = new QuoteAdapter(getActivity());
        productList.setAdapter(adapter);
        // The list starts hidden; loadQuotes later hands it, with emptyLayout, to the adapter.
        productList.setVisibility(View.GONE);

        updateSortIcon();

        // loadQuotes returns early on its own while adapter, emptyLayout or productList is null.
        if (pendingLoad) {
            loadQuotes();
        }
    }

    @Override
    public void reload() {
        super.reload();
        loadQuotes();
    }

    @Override
    public void refreshData() {
        // Only sends the quote request for SyncManager's id list; it does not touch the list view.
        TradeService.getInstance().requestQuotes(SyncManager.getIdList());
    }

    @Override
    public void subscribeEvents() {
        // Every handler is observed on the main thread because each touches views or view-bound
        // flags, and each subscription goes through addDisposable.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object event) {
                        suppressUpdates = true;
                    }
                }));
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object event) {
                        suppressUpdates = false;
                    }
                }));
        addDisposable(EventBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle event) {
                        try {
                            // Only the page currently visible to the user reacts; exceptions are
                            // logged so one bad event does not end the subscription.
                            if (getUserVisibleHint()) {
                                loadQuotes();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        addDisposable(EventBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle event) {
                        try {
                            if (getUserVisibleHint()) {
                                // Quotes are requested first, then reload runs, which also calls
                                // loadQuotes.
                                refreshData();
                                reload();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Order.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order event) {
                        try {
                            if (getUserVisibleHint()) {
                                reload();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        addDisposable(EventBus.getInstance().observe(
                TextHelper.lookupPair("", ""), Order.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order event) {
                        try {
                            // A background or paused fragment, or a null event, refreshes nothing.
                            if (isResumed() && getUserVisibleHint() && event != null) {
                                int code = event.getInt(TextHelper.lookupPair("", ""));
                                reportVisibleItems(code);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        // Reloads only when being shown again; hiding does nothing extra.
        if (!isHidden()) {
            loadQuotes();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sortKey = getArguments().getString(TextHelper.lookupPair("", ""));
            pendingLoad = getArguments().getBoolean(TextHelper.lookupPair("", ""));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Becoming visible refreshes the account, requests quotes, redraws the sort icon and
            // reloads, in that order.
            AccountManager.getInstance().refresh();
            refreshData();
            updateSortIcon();

            loadQuotes();
        }
    }

    @Override
    public void reportVisibleItems(int code) {
        super.reportVisibleItems(code);

        // Row refreshes are skipped mid-scroll or mid-drag; a later code event after scrolling
        // stops updates them.
        if (productList == null || productList.scrolling || productList.dragging) {
            return;
        }
        if (suppressUpdates || isHidden() || adapter == null || layoutManager == null) {
            return;
        }
        // Only the visible window of positions is refreshed, e.g. rows 3 to 9 when those are on
        // screen.
        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        adapter.refreshItemByCode(code, start, end);
    }

    /**
     * Cycles the shared sort type 0 to 2, 2 to 1 and 1 back to 0, setting the matching stay, down
     * or up icon, then reloads with the new type; e.g. a type of 2 becomes 1 with the up arrow.
     */
    public void toggleSort() {
        if (ClickGuard.isRepeatClick())
            return;
        // With fewer than two rows sorting changes nothing, so the tap is ignored.
        if (adapter == null || adapter.getItemCount() < 2)
            return;
        if (sortKey.equals(TextHelper.lookupPair("", ""))) {
            return;
        }
        // A type other than 0, 1 or 2 matches no branch, so it and the icon stay, but the list
        // still reloads below.
        if (GTConfig.instance().mSortType == 0) {
            GTConfig.instance().mSortType = 2;
            selfNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.theme_quote_sortdown, 0);
        } else if (GTConfig.instance().mSortType == 2) {
            GTConfig.instance().mSortType = 1;
            selfNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.theme_quote_sortup, 0);

        } else if (GTConfig.instance().mSortType == 1) {
            GTConfig.instance().mSortType = 0;
            selfNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.theme_quote_sortstay, 0);
        }

        if (adapter != null) {

            // Handler() binds to the calling thread's looper, here the main thread since this runs
            // from a click.
            final Handler handler = new Handler();
            adapter.loadQuotes(GTConfig.instance().mSortType, handler, emptyLayout, productList);

        }
    }

    public void loadQuotes() {
        if (adapter == null || emptyLayout == null || productList == null) {
            return;
        }

        // Shows the loading animation until sync has finished and the product flag is set; once
        // both hold, hiding it is scheduled instead.
        if (!SyncManager.loaded || !ProductManager.getInstance().isFlagged(TextHelper.lookupPair("", ""))) {
            quoteAnim.setVisibility(View.VISIBLE);
        } else {
            hideEmptyHint();
        }

        // The animation decision above still applies while scrolling; only the reload itself waits
        // for a later call.
        if (productList.scrolling || productList.dragging) {
            return;
        }

        final Handler handler = new Handler();
        // Same reload call as toggleSort, but with the sort type left unchanged.
        adapter.loadQuotes(GTConfig.instance().mSortType, handler, emptyLayout, productList);
    }

    /**
     * Uses the same type-to-icon mapping as toggleSort without changing the type; the special sort
     * key takes precedence with its empty icon.
     */
    public final void updateSortIcon() {
        if (selfNameView == null) {
            return;
        }
        if (sortKey.equals(TextHelper.lookupPair("", "")))
        {
            selfNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortstay_empty, 0);
        } else if (GTConfig.instance().mSortType == 0)
        {
            selfNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.theme_quote_sortstay, 0);
        } else if (GTConfig.instance().mSortType == 2) {
            selfNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.theme_quote_sortdown, 0);
        } else if (GTConfig.instance().mSortType == 1) {
            selfNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.theme_quote_sortup, 0);
        }
    }

    public final void hideEmptyHint() {
        // Runs 10 ms later; if no products are loaded by then, the animation stays visible until
        // another call hides it.
        titleLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ProductManager.getInstance().productsById != null
                        && ProductManager.getInstance().productsById.entrySet().size() > 0
                        && quoteAnim.getVisibility() == View.VISIBLE) {
                    quoteAnim.setVisibility(View.GONE);
                }
            }
        }, 10);
    }
}
