/*
 * Runs a quote search screen where typing in the search view starts a background product search
 * and shows the results in a list, an empty view or a default layout. The worker task replaces
 * quoteList, sends the result IDs through onSendQuote, then posts refreshContent to uiHandler so
 * the views change on the main thread. onSendQuote also runs on every resume, so the current
 * result IDs are sent again each time the screen returns. Event-bus subscriptions refresh the
 * visible rows when Order events arrive while results are shown, and two further events set and
 * clear a scrolling flag that pauses those refreshes. initViewData uses the views found in
 * initLayoutView, so it depends on that order.
 */
package channel.aware.lab.background;

import base.BaseActivity;

import app.quote.search.QuoteSearchAdapter;

import account.ConfigCenter;

import all.decide.CertainCultural;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.bus.EventBus;

import camp.birth.motion.NatureDeeply;

import click.FastClickChecker;

import com.base.common.ActivityManager;

import app.dialog4.ConfirmDialog;

import fourth.transfer.cooking.WhileClinical;

import hyh.ph.bn.R;

import input.InputCleaner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import model.Order;

import app.data.ProductManager;

import orders.OrderList;

import app.sync.SyncManager;

import task.TaskExecutor;

import app.util4.TextHelper;

import trade.TradeService;

public class CurrentGalleryActivity extends BaseActivity {

    /**
     * Resolved once, when the class is loaded.
     */
    public final static String ARG_KEY = TextHelper.lookupPair("", "");
    public WhileClinical searchView;
    public View emptyLayout;
    public NatureDeeply productList;
    public QuoteSearchAdapter quoteAdapter;
    /**
     * True only after the last refreshContent found at least one result; it gates the bus-driven
     * row refreshes.
     */
    public boolean hasQuotes = false;
    /**
     * Stays null until initViewData creates an empty list, then each search task replaces the
     * whole list; onSendQuote and refreshContent read it.
     */
    public OrderList quoteList = null;
    public View hotLayout;
    public View cancelView;
    public LinearLayoutManager layoutManager;
    /**
     * While true, refreshVisibleItems returns without touching the adapter.
     */
    public boolean isScrolling = false;
    public CertainCultural recommendView;
    /**
     * Recommendation clicks index into this list by adapter position.
     */
    public OrderList recommendList = null;
    /**
     * Created on the thread that runs initViewData; the search task posts refreshContent through
     * it.
     */
    public Handler uiHandler;

    @Override
    public int getLayoutView() {
        return R.layout.activity_quote_search_layout;
    }

    @Override
    public void initLayoutView() {
        productList = (NatureDeeply) findViewById(R.id.lv_product_list);
        emptyLayout = findViewById(R.id.empty_layout);
        searchView = (WhileClinical) findViewById(R.id.search_view);
        hotLayout = findViewById(R.id.hot_layout);
        cancelView = findViewById(R.id.cancel_view);
        recommendView = (CertainCultural) findViewById(R.id.recommend_layout);
        cancelView.setOnClickListener(this);
        // The fixed-size hint lets RecyclerView skip re-measuring the list when adapter content
        // changes.
        productList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        productList.setLayoutManager(layoutManager);
    }

    @Override
    public void initViewData() {
        quoteAdapter = new QuoteSearchAdapter(this);
        productList.setAdapter(quoteAdapter);

        quoteList = new OrderList();
        recommendList = SyncManager.getItems();
        uiHandler = new Handler();
        // Each text-change message starts a new search, so the results follow the field's current
        // contents; the two focus messages only toggle the view's selected state.
        InputCleaner.bind(searchView, R.id.search_view_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // text changed
                    case 100302:
                        CurrentGalleryActivity.this.searchQuotes();
                        break;
                    // focus gained
                    case 100303:
                        CurrentGalleryActivity.this.searchView.setSelected(true);
                        break;
                    // focus lost
                    case 100304:
                        CurrentGalleryActivity.this.searchView.setSelected(false);
                        break;
                }
            }
        });
        recommendView.setSonContent(recommendList);
        recommendView.setOnItemClickListener(new CertainCultural.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String event) {
                // A tap counts only when FastClickChecker does not report a fast click.
                if (!FastClickChecker.isFastClick()) {
                    Order order = recommendList.get(position);
                    // A null entry at the tapped position shows a dialog whose message comes from
                    // the asset config, and no chart opens.
                    if (order == null) {
                        ConfirmDialog.createWithMessage(CurrentGalleryActivity.this, "",
                                ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", ""))).show();
                        return;
                    }
                    // The chart screen gets two integer fields read from the tapped order, plus 0
                    // and null.
                    int quoteId = order.getInt(TextHelper.lookupPair("", ""));
                    ActivityManager.showChartActivity(CurrentGalleryActivity.this, quoteId,
                            order.getInt(TextHelper.lookupPair("", "")), 0, null);
                }

            }
        });

        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocus();
        // Focus is taken and the soft keyboard kept visible so typing can start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 120 from a screen started here is passed on with the same code, and this
        // screen closes too.
        if (resultCode == 120) {
            setResult(120);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.cancel_view) {
            finish();
        }
    }

    public void refreshVisibleItems(int quoteId) {
        // Row updates are skipped while the list is refreshing or loading more, while scrolling,
        // or before the views and adapter exist.
        if (productList == null || productList.isRefreshing || productList.isLoadingMore
                || isScrolling || quoteAdapter == null || layoutManager == null)
            return;
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Only the window currently on screen is passed, e.g. rows 3 to 9 when those are the first
        // and last visible positions.
        quoteAdapter.updateRange(quoteId, firstVisibleItem, lastVisibleItem);
    }

    public final void refreshContent() {
        if (quoteAdapter != null && emptyLayout != null && productList != null) {
            // Example: a search returning 0 items hides the list and shows the empty layout, while
            // 5 items go to the adapter and the list is shown; the default layout is hidden in
            // both cases.
            if (quoteList.size() < 1) {
                hasQuotes = false;
                productList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                hasQuotes = true;
                quoteAdapter.setList(quoteList);
                productList.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
            hotLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        onSendQuote();
    }

    public final void searchQuotes() {
        String keyWord = searchView.getText().toString();
        // An empty keyword clears the results and shows only the default layout; no background
        // task runs.
        if (TextUtils.isEmpty(keyWord)) {
            quoteList.clear();
            hasQuotes = false;
            quoteAdapter.setList(quoteList);
            productList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            hotLayout.setVisibility(View.VISIBLE);
        } else {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The keyword is upper-cased before searching, so "abc" searches as "ABC".
                    quoteList = ProductManager.getInstance().searchProducts(keyWord.toUpperCase());
                    onSendQuote();
                    // refreshContent touches views, so it is posted to the main thread after the
                    // worker has replaced quoteList.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshContent();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onSendQuote() {
        ArrayList<Integer> quoteIds = new ArrayList<Integer>();
        // Null entries are skipped, so for 3 results with one null only 2 IDs are collected before
        // ProductManager merges them.
        for (int i = 0; i < quoteList.size(); i++) {
            Order quote = quoteList.get(i);
            if (quote == null) continue;
            quoteIds.add(quote.getInt(TextHelper.lookupPair("", "")));
        }
        TradeService.getInstance().sendQuotes(ProductManager.getInstance().mergeListIds(quoteIds));
    }

    @Override
    public void registerRxBus() {
        // Each Order event is handled on the main thread; an exception is printed and caught
        // inside the consumer, so it never reaches RxJava's error path.
        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("", ""),
                Order.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order quote) {
                        if (quote != null) {
                            try {
                                if (hasQuotes)
                                    refreshVisibleItems(quote.getInt(TextHelper.lookupPair("", "")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));

        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("", ""),
                Order.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order quote) {
                        if (quote != null) {
                            try {
                                if (hasQuotes)
                                    refreshVisibleItems(quote.getInt(TextHelper.lookupPair("", "")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));

        // These two subscriptions set and clear isScrolling, which pauses the row refreshes in
        // between.
        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("", ""),
                Object.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) {
                        isScrolling = true;
                    }
                }));

        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("", ""),
                Object.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) {
                        isScrolling = false;
                    }
                }));
    }
}
