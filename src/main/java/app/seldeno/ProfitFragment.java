/*
 * Account page that shows the profit and loss report. initList creates a ProfitAdapter and
 * attaches it, with a vertical divider, to the page's RecyclerView. initEmptyView sets the text
 * and scaled icon shown when there is no data. registerEvents subscribes to a Bundle event on the
 * EventBus and calls refreshData on the main thread, but only while the page is visible.
 */
package app.seldeno;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.core.MainApplication;
import app.image2.ImageLoader;
import app.bus.EventBus;
import app.profit2.ProfitAdapter;
import app.util4.TextHelper;

import channel.detail.where.job.LegitimateTo;

import page.AccountPage;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import screen.ScreenUtils;

/**
 * 盈亏报告
 */
public class ProfitFragment extends AccountPage {
    /**
     * Always attaches an empty argument Bundle, so getArguments in onCreate returns a non-null
     * Bundle.
     */
    public static ProfitFragment newInstance ( ) {
        ProfitFragment profitFragment = new ProfitFragment( );
        Bundle args = new Bundle( );
        profitFragment.setArguments(args);
        return profitFragment;
    }

    @Override
    public void initEmptyView ( ) {
        emptyView.setText(MainApplication.getAppString(R.string.order_profit_no_date));
        // The icon size is 175 times the screen scale, truncated to an int. For example, a scale
        // of 2.0 gives 350 pixels and 1.5 gives 262.
        int iconSize = ((int)(175 * ScreenUtils.getInstance().getScale(MainApplication.getApp())));
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, ImageLoader.loadScaledDrawable(MainApplication.getApp(),LegitimateTo.ytjy_image_no_data, iconSize), null, null);
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void initList () {
        title = TextHelper.lookupPair("","");
        adapter = new ProfitAdapter(getActivity(), recyclerView);
        // The divider uses a custom drawable in place of the default list divider and is drawn
        // between vertically stacked rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider_zone));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        // Events are delivered on the main thread because refreshData may touch views.
        Disposable disposable = EventBus.getInstance().observeSticky(TextHelper.lookupPair("",""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle o) {
                        try {
                            // Events that arrive while the page is not visible are dropped, not
                            // queued, so a hidden page catches up only through its own later
                            // refresh.
                            if (isPageVisible()) {
                                refreshData();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        addDisposable(disposable);
    }
}
