/*
 * Hosts a row of period tabs above a content area and swaps that area between a time-chart child
 * fragment and a K-line child fragment. setupTabs reads the period names from ChartSettings,
 * builds one grid column per name, and loads the chart for the period stored in AccountManager.
 * loadChart stores the chosen period code on a background task, sets fragmentTag, and shows the
 * matching child through showFragment, which hides the previously shown child. Tab taps re-enter
 * loadChart only when the tapped period differs from the stored one. While loading, an animation
 * overlay is toggled after a 200 ms delay.
 */
package app.chart8;

import all.ought.split.couple.DropControversial;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import camp.birth.mouth.boom.PracticeEliminate;

import channel.detail.where.job.LegitimateTo;

import hyh.ph.bn.R;

import base.BaseFragment;
import ui.chart.time.TimeChartFragment;
import order.topk.OrderTopKFragment;
import chart6.ChartSettings;
import session.AccountManager;
import chartdata.ChartDataManager;
import app.data.ProductManager;
import model.Order;
import period.ChartPeriod;
import app.network.NetworkUtils;
import app.util4.TextHelper;
import app.core.MainApplication;
import app.image2.ImageLoader;
import app.theme.ThemeColors;
import base.BaseActivity;
import task.TaskExecutor;
import state.BusyState;

public class ChartFragment extends BaseFragment {

    /**
     * Starts at 14, but setArguments overwrites it with the bundle value (default 2). It is then
     * copied into each child fragment's arguments when that child is created.
     */
    public int period = 14;

    public DropControversial animView;
    public LinearLayout animLayout;
    public RecyclerView tabs;
    public View tabsDivider;
    public View chartLayout;
    public View chartView;

    public TabAdapter tabAdapter;
    public String[] periods;

    /**
     * Both stay null until showKlineFragment or showTimeFragment first runs, so setChartParams,
     * setPeriodFromConfig and onLoadingStateChanged check them before use.
     */
    public OrderTopKFragment klineFragment; // K line
    public TimeChartFragment timeFragment;  // Time

    /**
     * The child last passed to showFragment; it is hidden in the next transaction and compared in
     * setChartParams to decide which child needs a refresh.
     */
    public BaseFragment currentFragment = null;

    public int chartMode;
    /**
     * loadChart assigns this before calling showKlineFragment or showTimeFragment, because both
     * the lookup of an existing child and the add in showFragment use it.
     */
    public String fragmentTag = "";

    public boolean showTabs = true;

    public boolean userVisible = false;

    /**
     * Packs the three values into the arguments; the setArguments override below reads them
     * straight back into chartMode, period and showTabs, so the fields are set before the fragment
     * is attached.
     */
    public static synchronized ChartFragment newInstance(int code, int count, boolean showTabs) {
        ChartFragment fragment = new ChartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TextHelper.decode("", ""), code);
        bundle.putInt(TextHelper.decode("", ""), count);
        bundle.putBoolean(TextHelper.decode("", ""), showTabs);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds the child only when no fragment is registered under the current tag and this instance
     * is not already added. An IllegalStateException from add is swallowed and the hide and show
     * still run. commitAllowingStateLoss lets the switch commit even after state has been saved.
     */
    public void showFragment(BaseFragment baseFragment) {
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }

        transaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(fragmentTag) == null) {

            if (!baseFragment.isAdded()) {

                try {
                    transaction.add(R.id.contentFragment, baseFragment, fragmentTag);//这里处理容器id
                } catch (IllegalStateException e) {
                }
            }
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        transaction.show(baseFragment);
        transaction.commitAllowingStateLoss();
        currentFragment = baseFragment;
    }

    /**
     * Reuses the child registered under fragmentTag, which loadChart has set to the K-line tag.
     * Otherwise it creates a new one whose arguments carry the current chartMode and period.
     */
    public void showKlineFragment() {
        klineFragment = (OrderTopKFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (klineFragment == null) {
            klineFragment = new OrderTopKFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(TextHelper.decode("", ""), chartMode);
            bundle.putInt(TextHelper.decode("", ""), period);
            klineFragment.setArguments(bundle);
        }
        klineFragment.setCursorView(null);

        // Only when the K-line child is already the visible one is the current order pushed into
        // it again. On a switch from the time chart, or on the first show, this is skipped.
        if (currentFragment instanceof OrderTopKFragment) {
            klineFragment.setCodeData(AccountManager.getInstance().getCurrentOrder());
        }
        showFragment(klineFragment);
    }

    public void showTimeFragment() {
        // Same lookup-or-create pattern as showKlineFragment, using the time-chart tag that
        // loadChart sets just before.
        timeFragment = (TimeChartFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (timeFragment == null) {

            timeFragment = new TimeChartFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(TextHelper.decode("", ""), chartMode);
            bundle.putInt(TextHelper.decode("", ""), period);
            timeFragment.setArguments(bundle);
        }
        showFragment(timeFragment);
    }

    @Override
    public void initViews() {
        tabs = (RecyclerView) rootView.findViewById(R.id.tabs);
        tabsDivider = rootView.findViewById(R.id.tabs_divider);
        chartLayout = rootView.findViewById(R.id.chart_kline_layout);
        // chartView and chartLayout refer to the same view.
        chartView = chartLayout;
        animLayout = (LinearLayout) rootView.findViewById(R.id.animLayout);
        animView = (DropControversial) rootView.findViewById(R.id.kchartAnim);
        animView.setImageSrc(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.icon_anim_kchart));
    }

    @Override
    public void setupTabs() {
        periods = ChartSettings.getInstance().getOrderPeriodNames();
        // The span count equals the number of period names, so all tabs share one row; for
        // example, six names give six equal columns.
        GridLayoutManager manager = new GridLayoutManager(activity, periods.length);
        // The adapter is only attached when the tabs view exists, but the chart below is loaded
        // either way.
        if (tabs != null) {
            tabs.setLayoutManager(manager);

            tabAdapter = new TabAdapter(activity);
            tabs.setAdapter(tabAdapter);
        }

        // 加载图表
        String chartName = ChartSettings.getInstance().periodNameOf(AccountManager.getInstance().getCurrentPeriod());
        // Turns the stored period code back into its tab title so the loaded chart matches the tab
        // that onBindViewHolder marks as selected.
        loadChart(chartName);
    }

    @Override
    public void onLoadingStateChanged(Boolean isLoading) {
        // Shows the overlay while loading, and when loading starts it resets the loading flag on
        // each child that exists.
        setAnimVisibility(isLoading);
        if (timeFragment != null && isLoading) {
            timeFragment.loading = false;
        }
        if (klineFragment != null && isLoading) {
            klineFragment.loading = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the tabs are rebuilt and the chart for the
        // stored period is reloaded.
        if (!hidden) {
            setupTabs();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_top_kline;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must not be null, because getArguments() returns what super just stored. Missing
        // entries fall back to 0, 2 and false, and AccountManager.needsReload is cleared as a side
        // effect.
        chartMode = getArguments().getInt(TextHelper.decode("", ""), 0);
        period = getArguments().getInt(TextHelper.decode("", ""), 2);
        showTabs = getArguments().getBoolean(TextHelper.decode("", ""));

        AccountManager.getInstance().needsReload = false;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        userVisible = visible;
    }

    /**
     * Stores code and count, applies the period configured on the matching order to existing
     * children, and then hands code and count to each child. Only the child that is currently
     * shown gets needsRefresh set. Children not yet created receive nothing here and pick up
     * chartMode and period from their arguments when created.
     */
    public void setChartParams(int code, int count) {

        this.chartMode = code;
        this.period = count;

        Order order = ProductManager.getInstance().findById(code);
        setPeriodFromConfig(order);

        // set params to timeFragment
        if (timeFragment != null) {

            if (currentFragment == timeFragment) {
                timeFragment.needsRefresh = true;
            }

            timeFragment.setCodeAndCount(code, count);
        }

        // set params to klineFragment
        if (klineFragment != null) {
            if (currentFragment == klineFragment) {
                klineFragment.needsRefresh = true;
            }
            klineFragment.setCode(code, count);
        }
    }

    public void setPeriodFromConfig(Order order) {
        if (klineFragment != null) {
            // order must be non-null and its value must parse as an integer, or parseInt and
            // getValue throw; the parse only runs when the matching child exists.
            klineFragment.setPeriod(Integer.parseInt(order.getValue(TextHelper.decode("", ""))));
        }

        if (timeFragment != null) {
            timeFragment.setSelectedIndex(Integer.parseInt(order.getValue(TextHelper.decode("", ""))));
        }
    }

    /**
     * Maps a localized tab title to an index from 0 to 9 in ChartPeriod.all. For example, the
     * 15-minute title gives p = 2, and either 4-hour title gives p = 6. An unmatched title leaves
     * p at 0. A null entry skips saving and reloading; otherwise the period is set, applied, and
     * the chart data reloaded in that order.
     */
    public final void applyPeriod(String tabTitle) {
        int p = 0;
        if (tabTitle.equals(MainApplication.getAppString(R.string.chart_period_1_mins))) {
            p = 0;
        } else if (tabTitle.equals(MainApplication.getAppString(R.string.chart_period_5_mins))) {
            p = 1;
        } else if (tabTitle.equals(MainApplication.getAppString(R.string.chart_period_15_mins))) {
            p = 2;
        } else if (tabTitle.equals(MainApplication.getAppString(R.string.chart_period_30_mins))) {
            p = 3;
        } else if (tabTitle.equals(MainApplication.getAppString(R.string.chart_period_60_mins))) {
            p = 4;
        } else if (tabTitle.equals(MainApplication.getAppString(R.string.chart_period_2_hours))) {
            p = 5;
        } else if (tabTitle.equals(MainApplication.getAppString(R.string.chart_period_4_hours)) || tabTitle.equals(MainApplication.getAppString(R.string.chart_period_4_hours_port))) {
            p = 6;
        } else if (tabTitle.equals(MainApplication.getAppString(R.string.chart_period_day))) {
            p = 7;
        } else if (tabTitle.equals(MainApplication.getAppString(R.string.chart_period_week))) {
            p = 8;
        } else if (tabTitle.equals(MainApplication.getAppString(R.string.chart_period_month))) {
            p = 9;
        }

        ChartPeriod chartPeriod = ChartPeriod.all[p];
        if (chartPeriod != null) {
            AccountManager.getInstance().setPeriod(chartPeriod);
            AccountManager.getInstance().applyChanges();
            ChartDataManager.getInstance().reload();
        }
    }

    public final void loadChart(final String tabTitle) {

        // The period code is written and broadcast on the executor, so the fragment switch below
        // runs at once on the calling thread without waiting for it.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AccountManager.getInstance().setCurrentPeriod(ChartSettings.getInstance().periodCodeOf(tabTitle));
                AccountManager.getInstance().notifyChanged();
            }
        });

        if (tabTitle.equals(MainApplication.getAppString(R.string.chart_type_time))) {
            fragmentTag = LegitimateTo.TIME_PORT_PAGE;
            showTimeFragment();
        } else {

            fragmentTag = LegitimateTo.KLINE_PORT_PAGE;
            // applyPeriod runs before the K-line child is shown, so the period change and data
            // reload are requested first.
            applyPeriod(tabTitle);
            showKlineFragment();
        }
    }

    /**
     * 设置动画的显示.
     */
    public final void setAnimVisibility(final boolean visible) {

        // Does nothing until initViews has found the layout. The change runs 200 ms later and
        // compares against the visibility at that moment, so it only flips views whose state
        // differs; with several posts queued, the last one decides.
        if (animLayout == null) return;
        animLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    if (animLayout.getVisibility() == View.GONE) {
                        animLayout.setVisibility(View.VISIBLE);
                        animView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (animLayout.getVisibility() == View.VISIBLE) {
                        animLayout.setVisibility(View.GONE);
                        animView.setVisibility(View.GONE);
                    }
                }
            }
        }, 200);
    }

    /**
     * Static entry point used by the tab view holder to start loadChart on the outer fragment.
     */
    public static void loadChartFor(ChartFragment fragment, String tabTitle) {
        fragment.loadChart(tabTitle);
    }

    /**
     * Reads the outer fragment's periods array directly, one item per period name, so it must be
     * rebuilt or notified whenever periods is replaced.
     */
    public class TabAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;

        public TabAdapter(Activity activity) {
            inflater = LayoutInflater.from(activity);
        }

        public String getTabTitle(int position) {
            // Out-of-range positions return null instead of throwing.
            if (position >= 0 && position < periods.length) {
                return periods[position];
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return (periods != null) ? periods.length : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TabViewHolder tabHolder = (TabViewHolder) holder;
            if (tabHolder.titleView != null) {
                tabHolder.titleView.setText(getTabTitle(position));
                // The position is stored as the view's tag so the click handler can read the
                // holder's latest bound position after recycling.
                tabHolder.titleView.setTag(position);
                tabHolder.titleView.setColorValue(getResources().getColor(R.color.color_c), ThemeColors.getInstance().highlightColor);

                // A tab counts as selected when its period code equals the stored current period;
                // it then gets a bold title and a selected underline.
                if (AccountManager.getInstance().getCurrentPeriod() == ChartSettings.getInstance().periodCodeOf(getTabTitle(position))) {
                    tabHolder.titleView.setSelected(true);
                    tabHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    tabHolder.lineView.setSelected(true);
                } else {
                    tabHolder.titleView.setSelected(false);
                    tabHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    tabHolder.lineView.setSelected(false);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = inflater.inflate(R.layout.list_item_chart_tab, viewGroup, false);
            return new TabViewHolder(view);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        final ChartFragment getOuterFragment() {
            return ChartFragment.this;
        }

        public class TabViewHolder extends RecyclerView.ViewHolder {
            public PracticeEliminate titleView;
            public View lineView;

            public TabViewHolder(View view) {
                super(view);

                titleView = (PracticeEliminate) view.findViewById(R.id.item_title);
                lineView = view.findViewById(R.id.item_line);

                // The listener is attached once per holder, so the position it acts on comes from
                // the tag set in onBindViewHolder, not from construction time.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTabClick();
                    }
                });
            }

            public void onTabClick() {

                // With no network, the tap only shows a toast. The tap is also ignored while
                // BusyState reports busy.
                if (!NetworkUtils.checkNetworkOrPrompt()) {
                    ((BaseActivity) activity).showToastPopWindow(MainApplication.getAppString(R.string.no_network_error2));
                    return;
                }

                if (BusyState.getInstance().isBusy()) {
                    return;
                }

                int position = (Integer) titleView.getTag();
                // Reloads only for a different period; the full rebind that follows runs either
                // way to refresh which tab is highlighted.
                if (AccountManager.getInstance().getCurrentPeriod() != ChartSettings.getInstance().periodCodeOf(getTabTitle(position))) {
                    loadChartFor(getOuterFragment(), getTabTitle(position));
                }
                notifyDataSetChanged();
            }
        }
    }
}
