/*
 * Shows a floating window that pages through a quote list. initViews binds the views, restores the
 * expanded state from preferences, attaches a QuoteAdapter, subscribes the trade service to the
 * selected products, registers the event handlers and computes the page count. The page and expand
 * state live in static fields shared by every instance; refreshPageState passes the current page
 * to the adapter and enables or disables the arrow buttons. Event subscriptions are collected in
 * one CompositeDisposable that destroy clears.
 */
package zallabex;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import channel.detail.where.job.ThemeImages;
import channel.recognize.hunter.FloatTouchLayout;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import knife.international.swing.beginning.FloatLayoutManager;

import app.floating.FloatingWindow;
import app.core.MainApplication;
import app.image2.ImageLoader;
import app.bus.EventBus;
import app.ui.quote2.QuoteAdapter;
import cipher.StringCipher;
import click.ClickGuard;
import model.Order;
import prefs.PreferenceStore;
import product.FloatProductList;
import trade.TradeService;

public class ZallaBexFragment extends FloatingWindow implements View.OnClickListener {
    public RecyclerView productList;
    public TextView currentPageText;
    public TextView totalPageText;
    public ImageView expandButton;
    public ImageView prevButton;
    public ImageView nextButton;
    public ImageView logoImage;
    public View expandLayout;
    /**
     * Created by the first addDisposable call and null before it.
     */
    public CompositeDisposable disposables;
    /**
     * Static, so the value outlives a single window; updatePageCount sets it back to 1.
     */
    public static int currentPage = 1;
    public static int totalPages = 1;
    /**
     * Overwritten from preferences in initViews and changed by toggleExpand.
     */
    public static boolean expanded = true;
    public QuoteAdapter adapter;

    public ZallaBexFragment(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.quote_float_view_layout;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (disposables != null) {
            // clear disposes every event subscription but keeps the container usable for later
            // adds.
            disposables.clear();
        }
    }

    @Override
    public void initViews() {
        // Assigns the inherited touchOffset field to the window's root touch layout.
        touchOffset = (FloatTouchLayout) view.findViewById(R.id.float_view_layout);
        productList = (RecyclerView) view.findViewById(R.id.lv_product_list);
        expandButton = (ImageView) view.findViewById(R.id.expend_btn);
        prevButton = (ImageView) view.findViewById(R.id.pre_btn);
        nextButton = (ImageView) view.findViewById(R.id.next_btn);
        currentPageText = (TextView) view.findViewById(R.id.tv_cur_page);
        totalPageText = (TextView) view.findViewById(R.id.tv_total_page);
        expandLayout = view.findViewById(R.id.expend_layout);
        logoImage = (ImageView) view.findViewById(R.id.float_logo);
        logoImage.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), ThemeImages.lg_quote_float_logo));
        expandButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Defaults to true, so the window opens expanded until the user collapses it.
        expanded = PreferenceStore.getInstance().getBoolean(StringCipher.decode("", ""), true);
        if (expanded) {
            expandButton.setImageResource(R.mipmap.a_quote_float_open);
            expandLayout.setVisibility(View.VISIBLE);
        } else {
            expandButton.setImageResource(R.mipmap.a_quote_float_close);
            expandLayout.setVisibility(View.GONE);
        }
        FloatLayoutManager glm = new FloatLayoutManager(context);
        productList.setLayoutManager(glm);
        adapter = new QuoteAdapter(context);
        productList.setAdapter(adapter);
        TradeService.getInstance().subscribeProducts(app.deposit2.ProductManager.getInstance().mergeSelectedIds());
        // Runs after every view is bound, because updatePageCount and refreshPageState write to
        // the page text views and buttons.
        subscribeEvents();
        updatePageCount();
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void updatePageCount() {
        int count = FloatProductList.getInstance().getCount();
        // The page size comes from a preference string; text that is not a number throws
        // NumberFormatException, and a value of 0 throws ArithmeticException at the modulo.
        int pageSize = Integer.valueOf(PreferenceStore.getInstance().getString(StringCipher.decode("", ""), StringCipher.decode("", "")));
        // 不足一页的余数也算一页
        if (count % pageSize == 0 ) {
            totalPages = count / pageSize;
        } else {
            totalPages = count / pageSize + 1;
        }
        // Recounting always returns to page 1, because the old page may no longer exist.
        currentPage = 1;
        totalPageText.setText(StringCipher.decode("", "") + totalPages);
        refreshPageState();
    }

    public final void refreshPageState() {
        currentPageText.setText("" + currentPage);
        // With 3 pages, page 1 disables prev and enables next, and page 3 does the opposite; with
        // 0 or 1 page, both buttons are disabled.
        if (currentPage > 1) {
            prevButton.setEnabled(true);
        } else {
            prevButton.setEnabled(false);
        }
        if (currentPage < totalPages) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
        if (adapter != null) {
            // The adapter receives the page number through setDisplayMode and decides which rows
            // to show.
            adapter.setDisplayMode(currentPage);
        }
    }

    public final void toggleExpand() {
        expanded = ! expanded;
        // The new state is saved at once, so the next initViews restores it.
        PreferenceStore.getInstance().putBoolean(StringCipher.decode("", ""), expanded);
        if (expanded) {
            expandButton.setImageResource(R.mipmap.a_quote_float_open);
            expandLayout.setVisibility(View.VISIBLE);
        } else {
            expandButton.setImageResource(R.mipmap.a_quote_float_close);
            expandLayout.setVisibility(View.GONE);
        }
        if (adapter != null) {
            // The adapter's highlighting follows the expanded state.
            adapter.setHighlightEnabled(expanded);
        }
    }

    public final void subscribeEvents() {
        // Each handler runs on the main thread and catches its own exceptions, because an
        // exception thrown from an RxJava consumer would end that subscription and stop later
        // events.
        addDisposable(EventBus.getInstance().observeSticky(StringCipher.decode("", ""),
                Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Bundle o) {
                try {
                    if (adapter != null) {
                        adapter.reload();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }));
        addDisposable(EventBus.getInstance().observeSticky(StringCipher.decode("", ""),
                Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Bundle o) {
                try {
                    if (adapter != null) {
                        adapter.reload();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }));
        addDisposable(EventBus.getInstance().observe(StringCipher.decode("", ""),
                Order.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Order>() {
            @Override
            public void accept(@NonNull Order lm) {
                try {
                    if (adapter != null) {
                        adapter.reload();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }));
        addDisposable(EventBus.getInstance().observe(StringCipher.decode("", ""),
                Order.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Order>() {
            @Override
            public void accept(@NonNull Order lm) {
                try {
                    // Refreshes a single quote using the int carried by the event, instead of
                    // reloading the whole list.
                    if (lm != null && adapter != null) {
                        adapter.notifyQuoteChanged(lm.getInt(StringCipher.decode("", "")));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }));
        addDisposable(EventBus.getInstance().observe(StringCipher.decode("", ""),
                String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String o) {
                try {
                    if(adapter != null){
                        adapter.reload();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }));
        addDisposable(EventBus.getInstance().observe(StringCipher.decode("", ""),
                String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) {
                try {
                    // This event recomputes the page count, which also returns the view to page 1.
                    updatePageCount();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard reports as too fast are ignored.
        if (ClickGuard.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.expend_btn) {
            toggleExpand();
        } else if (id == R.id.pre_btn) {
            currentPage--;
            // Clamped at 1, so repeated prev taps cannot go below the first page.
            if (currentPage < 1) {
                currentPage = 1;
            }
            refreshPageState();
        } else if (id == R.id.next_btn) {
            currentPage++;
            // Clamped at totalPages, so the page cannot pass the last one computed by
            // updatePageCount.
            if (currentPage > totalPages) {
                currentPage = totalPages;
            }
            refreshPageState();
        }
    }
}
