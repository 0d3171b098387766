/*
 * Shows three chart views for a product range and decides when to push that range into them.
 * newInstance puts the range and a refresh flag into the arguments, and setArguments copies them
 * back into fields. onInitViews binds the views and applies the background colour. The range
 * reaches the views on lazy load while visible, or when the fragment becomes visible, and
 * needsRefresh then drops to false. After that, onResume reloads K-line data unless setProduct has
 * just asked to skip it, and updateKLine hands fetched data to the rise view.
 */
package app.chart9;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import card.universal.week.activity.RelaxLargely;

import client.intention.tank.annual.ServiceOpposite;

import despite.tale.soviet.slide.PhysicianUniversal;

import app.util4.TextHelper;

import chart6.ChartSettings;

import model.Order;

import hyh.ph.bn.R;

import base.BaseFragment;

public class ChartInfoFragment extends BaseFragment implements View.OnClickListener {
    public ServiceOpposite indexView;
    public PhysicianUniversal riseView;
    public RelaxLargely ratioView;
    public View contentView;
    public Context context;
    public int productFrom;
    public int productTo;
    /**
     * While this is true, setProduct only stores the range and refreshKLine does nothing.
     */
    public boolean needsRefresh = true;
    public boolean visibleToUser = false;
    public boolean nightMode = false;
    /**
     * This is a one-shot flag: setProduct sets it, and the next onResume clears it instead of
     * reloading.
     */
    public boolean skipResumeRefresh = false;

    /**
     * The values travel in a Bundle so they come back with the fragment. The setArguments override
     * copies them into fields at once.
     */
    public static synchronized ChartInfoFragment newInstance(int regionPeriod, int regionSize, boolean needsRefresh) {
        ChartInfoFragment ChartInfoFragment = new ChartInfoFragment();
        Bundle args = new Bundle();
        args.putInt(TextHelper.decode("", ""), regionPeriod);
        args.putInt(TextHelper.decode("", ""), regionSize);
        args.putBoolean(TextHelper.decode("", ""), needsRefresh);
        ChartInfoFragment.setArguments(args);
        return ChartInfoFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chart4_data_info;
    }

    @Override
    public void onInitViews() {
        context = getActivity();
        contentView = rootView.findViewById(R.id.content_layout);
        ratioView = rootView.findViewById(R.id.ratio_view);
        riseView = rootView.findViewById(R.id.rise_view);
        indexView = rootView.findViewById(R.id.index_view);
        // setNightMode needs contentView, so it must run after the findViewById calls above.
        nightMode = ChartSettings.initialized;
        setNightMode(nightMode);
    }

    @Override
    public void onLazyLoad() {
        // When the fragment is not visible, needsRefresh stays true and setUserVisibleHint pushes
        // the range later.
        if (visibleToUser) {
            if (ratioView != null) {
                ratioView.setProduct(productFrom, productTo);
            }
            if (indexView != null) {
                indexView.setProduct(productFrom, productTo);
            }
            if (riseView != null) {
                riseView.setProduct(productFrom, productTo);
            }
            needsRefresh = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: setProduct followed by onResume gives no reload and clears the flag, so the
        // next onResume reloads.
        if (skipResumeRefresh) {
            skipResumeRefresh = false;
        } else {
            refreshKLine();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The defaults 0 and 14 apply when a key is absent; getBoolean gives false when its key is
        // absent.
        productFrom = getArguments().getInt(TextHelper.decode("", ""),
                0);
        productTo = getArguments().getInt(TextHelper.decode("", ""),
                14);
        needsRefresh = getArguments().getBoolean(TextHelper.decode("", ""));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // The indexView check means the views are bound; a hint that arrives before onInitViews
        // leaves needsRefresh true for onLazyLoad.
        if (isVisibleToUser && indexView != null && needsRefresh) {
            if (ratioView != null) {
                ratioView.setProduct(productFrom, productTo);
            }
            if (indexView != null) {
                indexView.setProduct(productFrom, productTo);
            }
            if (riseView != null) {
                riseView.setProduct(productFrom, productTo);
            }
            needsRefresh = false;
        }
    }

    public void setProduct(int regionPeriod, int regionSize) {
        productFrom = regionPeriod;
        productTo = regionSize;
        skipResumeRefresh = true; //do not refresh kline data again

        // Before the first push, the new range is only stored in fields, and onLazyLoad or
        // setUserVisibleHint delivers it later.
        if (!needsRefresh) {
            if (ratioView != null) {
                ratioView.setProduct(regionPeriod, regionSize);
            }
            if (indexView != null) {
                indexView.setProduct(regionPeriod, productTo);
            }
            if (riseView != null) {
                riseView.setProduct(regionPeriod, productTo);
            }
        }
    }

    public void setNightMode(boolean isNightMode) {
        nightMode = isNightMode;
        if (isNightMode) {
            // getResources needs the fragment to be attached, and contentView must already be
            // bound.
            contentView.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
        } else {
            contentView.setBackgroundColor(getResources().getColor(R.color.color_e));
        }
    }

    public void refreshKLine() {
        // Reloading waits until the rise view has received a range, so the fetch uses the current
        // product.
        if (riseView != null && !needsRefresh) {
            riseView.getKLineData();
        }
    }

    public void updateKLine(Order kLineData) {
        // Data that arrives while the fragment is not resumed is dropped, not kept for later.
        if (kLineData != null && riseView != null && isResumed()) {
            riseView.setData(kLineData);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
