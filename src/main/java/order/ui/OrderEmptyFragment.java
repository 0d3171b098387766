/*
 * Shows an order list page built on AccountPage. It sets the page's filter key and adapter, draws
 * dividers between rows and shows a scaled image with text when there is no data. It refreshes
 * when a sticky bus event arrives while the page is visible.
 */
package order.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.bus.EventBus;
import app.core.MainApplication;
import app.image2.ImageLoader;
import app.util4.TextHelper;
import channel.detail.where.job.LegitimateTo;
import hyh.ph.bn.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import orders.OrderListAdapter;
import page.AccountPage;
import screen.ScreenUtils;

public class OrderEmptyFragment extends AccountPage {
    @Override
    public void showEmptyView() {
        emptyView.setText(MainApplication.getAppString(R.string.order_deal_no_date));

        // Makes the image 175 dp square in pixels, for example 350 px at a density of 2.0.
        int drawableSize = (int) (ScreenUtils.getInstance().getDensity(MainApplication.getApp()) * 175.0F);
        Drawable drawable = ImageLoader.loadScaledDrawable(MainApplication.getApp(), LegitimateTo.ytjy_image_no_data, drawableSize);
        // Placing the drawable in the top slot puts the image above the empty-state text.
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    @Override
    public void initViews() {
        // filterKey and adapter are fields inherited from AccountPage, so both must be set here
        // before the list is used.
        filterKey = TextHelper.lookupPair("", "");
        adapter = new OrderListAdapter(getActivity(), recyclerView);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.custom_divider_zone);
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void registerObservers() {
        super.registerObservers();
        // Because the subscription is sticky, the last event posted is delivered again on
        // subscribing. The Bundle's contents are ignored; it only triggers a refresh, and only
        // while the page is visible.
        addDisposable(EventBus.getInstance()
                .observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle orderType) {
                        try {
                            if (OrderEmptyFragment.this.isPageVisible()) {
                                OrderEmptyFragment.this.refresh();
                            }
                        } catch (Exception ex) {
                            // Errors thrown by refresh are printed and do not reach the bus
                            // subscription.
                            ex.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static OrderEmptyFragment newInstance() {
        OrderEmptyFragment fragment = new OrderEmptyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

}
