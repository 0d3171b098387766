/*
 * Hosts an order screen's candlestick chart: a main chart and a vice chart bound to one
 * ChartAdapter, a legend line in the title view, and price lines for open orders. Data arrives
 * through RxBus subscriptions delivered on the main thread. History bundles fill the shared
 * ChartDataManager and call onDataUpdated, which fills the adapter and starts LoadChartTask. Quote
 * bundles pass through TradeDispatcher.processLower and then onRealtimeUpdate, which replaces or
 * appends the last bar. The loading flag gates requests and redraws: requestRealtimeData and
 * onScrolledToEnd set it, and LoadChartTask or the response handlers clear it. Legend code relies
 * on initData having created legendPainter and on bindViews having bound the views.
 */
package order.topk;

import session.AccountManager;

import app.order.OrderBaseActivity;

import adapter.ChartAdapter;
import adapter.ChartAdapterImpl;

import all.decide.lunch.tone.InterceptLayout;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import axis.AxisModel;
import axis.ChartAxis;

import base.BaseFragment;

import bus.RxBus;

import card.away.where.eager.CursorInfoView;

import chartdata.ChartDataManager;

import account.ConfigCenter;

import creature.ball.founder.lock.QuoteTick;
import creature.ball.founder.lock.RelativelyLower;
import creature.where.nowhere.data.IndicatorData;

import app.optional.TradeDispatcher;

import follow.sad.discourse.expand.HistoryRequest;
import follow.western.downtown.layer.MultiLineData;

import format.PointEntry;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kline.KLineItem;

import state.ItemStateHelper;

import listener.ChartStateListener;

import app.log2.Logger2;

import app.network.NetworkUtils;

import app.util.number.NumberUtils;

import old.mexican.record.powder.IndicatorProtocol;
import old.scholarship.retire.IndicatorLine;
import old.soul.brush.KChartView;

import orders.OrderList;

import period.ChartPeriod;

import app.data.ProductManager;

import model.Order;

import satisfaction.era.physical.tablespoon.IndicatorParam;

import screen.ScreenUtils;

import session.SessionState;

import chart6.ChartSettings;

import chart.style.ChartStyle;

import app.util4.TextHelper;

import theme.ThemeManager;

import trade.TradeService;

/**
 * K 线图 Fragment：主图、副图、指标图例与持仓标线。
 */
public class OrderTopKFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Both strings are built once, when the class loads, from TextHelper lookups; logPrefix wraps
     * logTag and is used by onArrowClick's log line.
     */
    public static String logTag = TextHelper.lookupPair("", "");
    public static String logPrefix = TextHelper.lookupPair("", "") + logTag
            + TextHelper.lookupPair("", "");

    /**
     * Product code this chart shows; it is set from the arguments or by setCode and compared
     * against incoming history and quote bundles, so other products' data is dropped.
     */
    public int codeId;
    /**
     * Request type passed to TradeDispatcher.placeOrder and ChartAdapter.setCodeInfo; it defaults
     * to 2 when the argument is absent.
     */
    public int intervalType;
    /**
     * Product record for codeId; an integer read from it supplies the price precision, and
     * ApplyChartRunnable shows the charts only when it is non-null.
     */
    public Order tickData;
    /**
     * Chart period whose interval is sent with every history request; it is reread from
     * AccountManager when null and whenever the fragment is shown.
     */
    public ChartPeriod currentCode;
    /**
     * True while a history request or an adapter update is in flight; requests, edge paging,
     * applyIndicators' redraw and realtime bar changes all skip while it is set.
     */
    public boolean loading = false;

    /**
     * Precision holder shared with the adapter and the cursor view; updateLegendText formats its
     * values with it.
     */
    public PointEntry priceRequest;

    // ── XML 注入视图 ─────────────────────────────────────────────────────
    public InterceptLayout touchBlocker;
    public KChartView mainChart;
    public KChartView viceChart;
    public ImageView arrowView;
    public LinearLayout mainLayout;
    public RelativeLayout kchartContainer;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView titleView;

    // ── 渲染管理器 ───────────────────────────────────────────────────────
    public ItemStateHelper legendPainter;
    public ChartAdapter chartAdapter;

    // ── 十字光标视图 ─────────────────────────────────────────────────────
    public int periodIndex = 0; // 副K选中位置
    public CursorInfoView cursorView;

    /**
     * Last precision pushed to the adapter, so setPeriod can skip a repeated value.
     */
    public int lastPeriod = 0;

    /**
     * Set when bars have been loaded or a matching response code arrives; realtime ticks change
     * bars only while it is true.
     */
    public boolean dataReady = false;// 数据是否准备成功

    /**
     * Time of the last full data load; onRealtimeUpdate compares it with lastUpdateTime to choose
     * between an immediate and a delayed redraw.
     */
    public long lastDrawTime = 0;
    public long lastUpdateTime = 0;
    public long refreshDelayMillis = 100; // 刷新间隔
    /**
     * Last bar index given to setCurrentIndex; refreshChart replays it when it is positive.
     */
    public int pendingIndex = -1;
    /**
     * Starts false; when true, it lets realtime redraws run even if isResumed() reports false.
     */
    public boolean resumedFlag = false;
    /**
     * When true, onHiddenChanged skips re-requesting data when the fragment is shown; bindViews
     * and each history bundle reset it to false.
     */
    public boolean needsRefresh = false;
    public float unitSize = 1.0f; // 箭头与图底的间距单位（dp）

    // ── 生命周期 ────────────────────────────────────────────────────────
    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_top_k;
    }

    @Override
    public void bindViews() {
        // 初始化View
        touchBlocker = rootView.findViewById(R.id.main_rl);
        mainChart = rootView.findViewById(R.id.kchart_view);
        kchartContainer = rootView.findViewById(R.id.rl_kchart_view);
        mainLayout = rootView.findViewById(R.id.main_layout);
        titleView = rootView.findViewById(R.id.main_title);
        viceChart = rootView.findViewById(R.id.vice_chart_view);

        arrowView = rootView.findViewById(R.id.arrow_view);
        startTimeView = rootView.findViewById(R.id.start_tv);
        endTimeView = rootView.findViewById(R.id.end_tv);

        // The fragment is the arrow's click listener; onClick routes the click to onArrowClick.
        arrowView.setOnClickListener(this);

        // clearAdapter next acts only on an adapter from an earlier binding, because chartAdapter
        // is still null on the first bind.
        clearPending();
        // 单独清除处理
        clearAdapter();

        // 主图处理
        chartAdapter = new ChartAdapterImpl(mainChart, viceChart, getActivity());

        // 副图处理
        viceChart.setOnChartStateListenner(new ChartStateListener() {
            @Override
            public void onCursorReleased() {
                // 十字线释放时调用
            }

            @Override
            public void onCursorMoved(double lPrice, RelativelyLower tickInfo) {
                // 十字线移动的时候调用
            }

            @Override
            public void onTouch(MotionEvent event) {
                // 手指未抬起时视为正在拖动
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    // Both charts write the same static KChartView.isTouching, so a touch on
                    // either chart marks the pair as being dragged; every action except ACTION_UP
                    // sets it true.
                    KChartView.isTouching = true;
                } else {
                    KChartView.isTouching = false;
                }
            }

            @Override
            public void onRangeChanged(String begin, String end) {
                // 时间区间变化回调
            }

            @Override
            public void onScrolledToEnd(int index) {

            }

            @Override
            public void onIndexSelected(int index) {

            }

            @Override
            public void onStylesChanged(ChartStyle[] styles) {
                // 切换副指标
                mainChart.setStyles(styles);
            }

            @Override
            public void onArrowVisibilityChanged(boolean isShow) {

            }

            @Override
            public void onViceChartClick() {
                // 轮换到下一个副图指标
                int N = ChartSettings.getInstance().getSecondKNames().length;
                // Example: with 4 names and periodIndex 3, the increment gives 4 and the modulo
                // wraps it to 0, the first name.
                periodIndex++;
                periodIndex %= N;
                String code = ChartSettings.getInstance().secondKNameAt(periodIndex);
                // 写入设置
                AccountManager.getInstance().setViceIndicatorName(code);
                // 保存所有
                AccountManager.getInstance().save();
                // 告知其他设置副图变化
                TradeService.getInstance().refresh(codeId);
            }

            @Override
            public void onTickLocked(boolean isNegtive) {
            }

            @Override
            public void onVisibleRangeChanged(int lastLeftIndex, int lastRightIndex) {
            }
        });

        // 主图处理
        mainChart.setOnChartStateListenner(new ChartStateListener() {
            @Override
            public void onCursorReleased() {
                // 十字线释放时调用
                if (cursorView != null) {
                    // Releasing the crosshair unlocks the cursor view and resets it to the
                    // product's current record instead of the last hovered bar.
                    cursorView.tickLocked = false;
                    Order model = ProductManager.getInstance().findById(codeId);

                    if (model != null) {
                        cursorView.setTickData(model);
                    }
                }
            }

            @Override
            public void onCursorMoved(double lPrice, RelativelyLower tickInfo) {
                // 十字线移动的时候调用
                if (cursorView != null) {
                    // The cursor view formats the hovered price with the fragment's current
                    // precision holder.
                    cursorView.setCursorData(lPrice, tickInfo, priceRequest);
                }
            }

            @Override
            public void onTouch(MotionEvent event) {
                // 手指未抬起时视为正在拖动
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    KChartView.isTouching = true;
                } else {
                    KChartView.isTouching = false;
                }
            }

            @Override
            public void onRangeChanged(String begin, String end) {

                // Labels longer than 10 characters lose their first five; a 16-character text
                // keeps its last 11. Only begin's length is checked, and end is cut the same way.
                if (begin.length() > 10) {
                    startTimeView.setText(begin.substring(5));
                    endTimeView.setText(end.substring(5));
                } else {
                    startTimeView.setText(begin);
                    endTimeView.setText(end);
                }
            }

            @Override
            public void onScrolledToEnd(int index) {
                // 滑动到边缘,需要拉后续数据
                if (loading) {
                    return;
                }

                // 判断网络
                if (!NetworkUtils.checkNetworkOrPrompt()) {
                    return;
                }

                // 获取最后一条的数据
                QuoteTick lastTick = ChartDataManager.getInstance().getTick(0);
                if (lastTick != null) {

                    if (TradeDispatcher.getInstance().initialized) {
                        return;
                    }
                    // 清除所有的等待时钟
                    clearPending();
                    // The field, the activity's indicator and the chart's loading mode are all set
                    // before the request, so another edge scroll cannot send a second one.
                    loading = true;
                    setLoadingState(true);
                    mainChart.setLoading(true);
                    TradeDispatcher.getInstance().placeOrder(codeId, intervalType, currentCode.getInterval(),
                            lastTick.priceTime);

                }

            }

            @Override
            public void onIndexSelected(int index) {
                // 十字线所在条数
                setCurrentIndex(index);
            }

            @Override
            public void onStylesChanged(ChartStyle[] styles) {
                // 切换副指标
                if (viceChart != null) {
                    viceChart.setStyles(styles);
                }
            }

            @Override
            public void onArrowVisibilityChanged(boolean isShow) {
                if (isShow) {
                    arrowView.setVisibility(View.VISIBLE);
                } else {
                    arrowView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onViceChartClick() {

            }

            @Override
            public void onTickLocked(boolean isNegtive) {
                if (cursorView != null) {
                    // While locked, the cursor view keeps its state until the crosshair is
                    // released.
                    cursorView.tickLocked = isNegtive;
                }
            }

            @Override
            public void onVisibleRangeChanged(int lastLeftIndex, int lastRightIndex) {

            }
        });

        if (chartAdapter != null) {
            // Highlighting starts disabled on the new adapter.
            chartAdapter.setHighlightEnabled(false);
        }

        // 初次加载时需要
        tickData = ProductManager.getInstance().findById(codeId);
        needsRefresh = false;
        mainChart.setAutoScroll(true);

    }

    @Override
    public void initData() {

        // The period is reread from the account settings, and legendPainter is created here, so
        // legend drawing must not run before initData.
        currentCode = AccountManager.getInstance().getPeriod();
        legendPainter = new ItemStateHelper();

        if (tickData != null) {
            // 重置
            if (chartAdapter != null) {
                // Precision comes from the product record; the first PointEntry argument is 0, as
                // in setCode and setPeriod.
                priceRequest = new PointEntry(0, tickData.getInt(TextHelper.lookupPair("", "")));
                chartAdapter.setPointEntry(priceRequest);
                lastPeriod = priceRequest.precision;
            }
        }

        // periodIndex is aligned with the saved vice indicator name, so the next vice-chart click
        // moves on to the following name.
        int position = ChartSettings.getInstance()
                .indexOfSecondK(AccountManager.getInstance().getViceIndicatorName());
        periodIndex = position;
        // 已有数据时直接绘制，否则请求
        if (ChartDataManager.getInstance().hasData()) {
            onDataUpdated(codeId, 0, ChartDataManager.getInstance().mainIndicator,
                    ChartDataManager.getInstance().viceIndicator);
        } else {
            requestRealtimeData();
        }

        // Restyles the main chart and replays any earlier legend index.
        refreshChart(ChartSettings.initialized);

    }

    /**
     * Registers six RxBus subscriptions. Each is observed on the main thread and tied to the
     * fragment through addDisposable. The last two observe sticky events, and both rebuild the
     * order price lines.
     */
    @Override
    public void subscribeEvents() {
        // 历史数据
        addDisposable(
                RxBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        if (bundle == null) {
                            return;
                        }
                        try {

                            // A history reply clears needsRefresh, so the next time the fragment
                            // is shown it requests data again.
                            needsRefresh = false;
                            HistoryRequest obj = (HistoryRequest) bundle
                                    .getSerializable(TextHelper.lookupPair("", ""));
                            IndicatorProtocol tempSub1 = (IndicatorProtocol) bundle
                                    .getSerializable(TextHelper.lookupPair("", ""));
                            IndicatorProtocol tempSub2 = (IndicatorProtocol) bundle
                                    .getSerializable(TextHelper.lookupPair("", ""));
                            ArrayList tempList = (ArrayList) bundle
                                    .getSerializable(TextHelper.lookupPair("", ""));
                            IndicatorData ztProtocol = (IndicatorData) bundle
                                    .getSerializable(TextHelper.lookupPair("", ""));

                            // Bars and indicators change only when the bundle carries indicator
                            // data. When uiAppend is 0, the old bars are cleared first; otherwise
                            // the new ones are added to them.
                            if (ztProtocol != null) {
                                if (obj.uiAppend == 0) {
                                    // 清空旧数据
                                    ChartDataManager.getInstance().clearData();
                                }
                                // 清空旧指标数据
                                ChartDataManager.getInstance().clearIndicators();
                                // 对数据进行预处理
                                ChartDataManager.getInstance().addData(tempList);
                                Logger2.info(TextHelper.lookupPair("", "") + ChartDataManager.getInstance().nodeCount);
                                TradeDispatcher.getInstance().updateIndicators(ztProtocol); // 传递指标数据
                                Logger2.info(TextHelper.lookupPair("", "") + ChartDataManager.getInstance().mainLines.mName
                                        + TextHelper.lookupPair("", "") + ChartDataManager.getInstance().mainLines.mLineList.size());
                            }

                            // A nonzero integer field marks an error reply. A reply with nShNum
                            // and uiAppend both 0, or one whose checked value is 1059, goes to
                            // handleEmptyResult, which also blanks the chart. Other errors go only
                            // through handleResponseCode.
                            if (bundle.getInt(TextHelper.lookupPair("", "")) != 0) {
                                // 错误包，取消loading
                                if (obj.nShNum == 0 && obj.uiAppend == 0) {
                                    handleEmptyResult(bundle.getInt(TextHelper.lookupPair("", "")));
                                } else {
                                    if (bundle.getInt(TextHelper.lookupPair("", "")) == 1059) {
                                        handleEmptyResult(bundle.getInt(TextHelper.lookupPair("", "")));
                                    } else {
                                        handleResponseCode(bundle.getInt(TextHelper.lookupPair("", "")));
                                    }

                                }
                            } else {
                                // Success replies are drawn only if they match this fragment's
                                // code and the currently saved period interval; replies for a
                                // period already left are ignored.
                                if (obj != null && obj.uiCodeID == codeId
                                        && obj.uiInterval == AccountManager.getInstance()
                                        .getPeriod().getInterval()) {
                                    onDataUpdated(obj.uiCodeID, ChartDataManager.getInstance().nodeCount, tempSub1,
                                            tempSub2);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // 用于解析技术指标
        addDisposable(
                RxBus.getInstance()
                        .observe(TextHelper.lookupPair("", ""),
                                Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bundle>() {
                            @Override
                            public void accept(@NonNull Bundle bundle) {
                                if (bundle != null) {
                                    try {

                                        IndicatorData ztProtocol = (IndicatorData) bundle
                                                .getSerializable(TextHelper.lookupPair("", ""));
                                        // Indicator replies replace the stored indicator data;
                                        // applyIndicators then swaps in the two protocols the
                                        // bundle carries and redraws.
                                        ChartDataManager.getInstance().clearIndicators();
                                        TradeDispatcher.getInstance()
                                                .updateIndicators(ztProtocol);
                                        applyIndicators(
                                                (IndicatorProtocol) bundle
                                                        .getSerializable(TextHelper.lookupPair("", "")),
                                                (IndicatorProtocol) bundle
                                                        .getSerializable(TextHelper.lookupPair("", "")));

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }));

        // 行情推送
        addDisposable(
                RxBus.getInstance()
                        .observe(TextHelper.lookupPair("", ""),
                                Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bundle>() {
                            @Override
                            public void accept(@NonNull Bundle bundle) {
                                try {
                                    if (bundle != null) {
                                        // This local shadows the field, so the comparison uses
                                        // OrderTopKFragment.this to reach the fragment's own code.
                                        int codeId = bundle.getInt(TextHelper.lookupPair("", ""));
                                        if (codeId == OrderTopKFragment.this.codeId) {
                                            QuoteTick quote = (QuoteTick) bundle
                                                    .getSerializable(TextHelper.lookupPair("", ""));
                                            IndicatorData ztProtocol = (IndicatorData) bundle
                                                    .getSerializable(TextHelper.lookupPair("", ""));
                                            // processLower updates the shared data for every
                                            // matching quote, even while hidden. Its returned
                                            // state tells onRealtimeUpdate whether to replace the
                                            // last bar (positive) or append a new one (zero).
                                            int state = TradeDispatcher
                                                    .getInstance()
                                                    .processLower(quote, ztProtocol);
                                            // 数据处理完成
                                            if (resumedFlag || isResumed()) {
                                                // 还是要判断是否是前置页
                                                if (isVisible()) {
                                                    // 绘制
                                                    onRealtimeUpdate(codeId, state);
                                                }
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }));

        addDisposable(
                RxBus
                        .getInstance()
                        .observe(TextHelper.lookupPair("", ""),
                                Integer.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(@NonNull Integer temp) {
                                try {
                                    // -1 leaves the selected vice position unchanged but still
                                    // triggers a refresh.
                                    if (temp != -1) {
                                        periodIndex = temp;
                                    }
                                    TradeService.getInstance().refresh(codeId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }));
        // 刷新持仓标线
        addDisposable(
                RxBus
                        .getInstance()
                        .observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bundle>() {
                            @Override
                            public void accept(@NonNull Bundle bundle) {
                                try {
                                    Logger2.infoWithTag(
                                            logTag,
                                            TextHelper.lookupPair("", ""));

                                    // Rebuilds the order price lines from ProductManager's current
                                    // orders.
                                    updateChartRange();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }));
        // 更新持仓图
        addDisposable(
                RxBus
                        .getInstance()
                        .observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bundle>() {
                            @Override
                            public void accept(@NonNull Bundle bundle) {
                                try {
                                    updateChartRange();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }));

    }

    // ── ClickListener ───────────────────────────────────────────────────
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.arrow_view) {
            onArrowClick();
        }
    }

    // ── 页面生命周期 ────────────────────────────────────────────────────
    @Override
    public void onResume() {
        super.onResume();
    }

    // ── Hidden / Visible ────────────────────────────────────────────────
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown, the crosshair is cleared and, unless needsRefresh is set, the saved period
        // is reread and history is requested again; when hidden, only the crosshair is cleared.
        if (!hidden) {
            clearCrosshair();
            if (!needsRefresh) {
                currentCode = AccountManager.getInstance().getPeriod();
                setCodeData(currentCode);
            }
        } else {
            clearCrosshair();
        }
    }

    // ── Arguments ────────────────────────────────────────────────────────
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The code defaults to 0 and the interval type to 2 when the arguments lack them.
        codeId = getArguments().getInt(TextHelper.lookupPair("", ""), 0);
        intervalType = getArguments().getInt(TextHelper.lookupPair("", ""), 2);
    }

    // ── 数据事件响应 ────────────────────────────────────────────────────
    public void clearPending() {
    }

    public void setLoadingState(boolean loading) {
        // The hosting activity must be an OrderBaseActivity; without an activity, only a log line
        // is written.
        if (getActivity() != null) {
            ((OrderBaseActivity) getActivity()).onLoadedChanged(loading);
        } else {
            Logger2.info(TextHelper.lookupPair("", ""));
        }
    }

    /**
     * Rebuilds the position lines from this code's orders. An empty order list removes them.
     * Otherwise each order adds a string map, and four price lists gather values by order side;
     * their extremes are then passed to the chart.
     */
    public void updateChartRange() {
        try {
            // 获取持仓
            OrderList arraylist = ProductManager.getInstance().getOrders(codeId);
            if (arraylist.size() == 0) {
                if (mainChart != null) {
                    // 持仓不存在则隐藏标线
                    mainChart.setPositionLines(null, 0, 0, 0, 0);
                }
                return;
            }

            List<Float> buyPriceList = new ArrayList<>();// 买入价格集合
            List<Float> sellPriceList = new ArrayList<>();// 卖出价格集合

            List<Float> buySLList = new ArrayList<>();// 买入止损价格集合

            List<Float> sellSLList = new ArrayList<>();// 卖出止损价格集合
            List<Map<String, String>> list = new ArrayList<>();

            // Each order contributes a map of three string fields whose keys come from TextHelper
            // lookups.
            for (int i = 0; i < arraylist.size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put(TextHelper.lookupPair("", ""),
                        arraylist.get(i).getString(TextHelper.lookupPair("", "")));
                map.put(TextHelper.lookupPair("", ""),
                        arraylist.get(i).getString(TextHelper.lookupPair("", "")));
                map.put(TextHelper.lookupPair("", ""),
                        arraylist.get(i).getString(TextHelper.lookupPair("", "")));

                list.add(map);

                // Orders whose integer field equals 1 feed the buy and sell lists, and all others
                // feed the two stop-loss lists. A string is parsed only when it is non-null,
                // non-empty and different from one looked-up value.
                if (arraylist.get(i).getInt(TextHelper.lookupPair("", "")) == 1) {
                    if (arraylist.get(i).getString(TextHelper.lookupPair("", "")) != null
                            && arraylist.get(i).getString(TextHelper.lookupPair("", "")).length() > 0
                            && !arraylist.get(i).getString(TextHelper.lookupPair("", ""))
                            .equals(TextHelper.lookupPair("", ""))) {
                        buyPriceList.add(NumberUtils.parseFloatSafe(arraylist
                                .get(i).getString(TextHelper.lookupPair("", ""))));
                    }
                    if (arraylist.get(i).getString(TextHelper.lookupPair("", "")) != null
                            && arraylist.get(i).getString(TextHelper.lookupPair("", "")).length() > 0
                            && !arraylist.get(i).getString(TextHelper.lookupPair("", ""))
                            .equals(TextHelper.lookupPair("", ""))) {
                        sellPriceList.add(NumberUtils.parseFloatSafe(arraylist
                                .get(i).getString(TextHelper.lookupPair("", ""))));
                    }

                } else {

                    if (arraylist.get(i).getString(TextHelper.lookupPair("", "")) != null
                            && arraylist.get(i).getString(TextHelper.lookupPair("", "")).length() > 0
                            && !arraylist.get(i).getString(TextHelper.lookupPair("", ""))
                            .equals(TextHelper.lookupPair("", ""))) {
                        sellSLList.add(NumberUtils.parseFloatSafe(arraylist
                                .get(i).getString(TextHelper.lookupPair("", ""))));
                    }
                    if (arraylist.get(i).getString(TextHelper.lookupPair("", "")) != null
                            && arraylist.get(i).getString(TextHelper.lookupPair("", "")).length() > 0
                            && !arraylist.get(i).getString(TextHelper.lookupPair("", ""))
                            .equals(TextHelper.lookupPair("", ""))) {
                        buySLList.add(NumberUtils.parseFloatSafe(arraylist
                                .get(i).getString(TextHelper.lookupPair("", ""))));
                    }
                }

            }

            if (list.size() == 0) {
                return;
            } else if (list.size() > 5) {
                // Only the last five maps are kept; for example, 7 orders give subList(2, 7), maps
                // 2 to 6.
                list = list.subList(list.size() - 5, list.size());
            }

            if (mainChart != null) {
                // Each list collapses to one value, or 0 when empty: the lowest buy price, the
                // highest sell price, the highest sell stop-loss and the lowest buy stop-loss. For
                // example, buy prices 1.2 and 1.1 pass 1.1.
                mainChart.setPositionLines(list, buyPriceList.size() == 0 ? 0
                                : buyPriceList.size() > 1 ? Collections
                                        .min(buyPriceList) : buyPriceList.get(0),
                        sellPriceList.size() == 0 ? 0
                                : sellPriceList.size() > 1 ? Collections
                                        .max(sellPriceList) : sellPriceList.get(0),
                        sellSLList.size() == 0 ? 0
                                : sellSLList.size() > 1 ? Collections
                                        .max(sellSLList) : sellSLList.get(0),
                        buySLList.size() == 0 ? 0
                                : buySLList.size() > 1 ? Collections
                                        .min(buySLList) : buySLList.get(0)
                );
            }
        } catch (Exception e) {
            // Any exception is only logged, and the lines already on the chart stay as they were.
            Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + e.getMessage());
        }
    }

    // ── 公共接口 ────────────────────────────────────────────────────────

    public void setCodeData(ChartPeriod code) {
        // Stores the new period and requests history; requestRealtimeData does nothing while
        // hidden, offline, blocked or already loading.
        currentCode = code;
        requestRealtimeData();
    }

    /**
     * Switches to another product. Old bars and indicators are cleared at once, and the precision
     * is reset from the new product record. History is requested only when the views are bound and
     * the fragment is visible.
     */
    public void setCode(int nCode, int requestType) {
        codeId = nCode;
        intervalType = requestType;
        tickData = ProductManager.getInstance().findById(codeId);

        // 清空旧数据
        ChartDataManager.getInstance().clearData();
        // 清空旧指标数据
        ChartDataManager.getInstance().clearIndicators();

        // Before bindViews the title view is null, so only the code and the cleared data are kept.
        if (titleView == null) {
            return;
        }

        if (tickData != null) {
            // 重置
            if (chartAdapter != null) {
                priceRequest = new PointEntry(0, tickData.getInt(TextHelper.lookupPair("", "")));
                chartAdapter.setPointEntry(priceRequest);
                lastPeriod = priceRequest.precision;
            }
        }

        if (!isHidden()) {
            requestRealtimeData();
        }
    }

    /**
     * 初始化副图内容
     *
     * @param main
     * @param vice
     */
    public void applyIndicators(IndicatorProtocol main, IndicatorProtocol vice) {

        // Indicator definitions and the legend are updated even while loading; only the adapter
        // redraw below is skipped then.
        applyLines(main, vice);
        // 初始化完成后刷新数据
        setCurrentIndex(ChartDataManager.getInstance().klineList.size() + 1);

        if (loading || mainChart == null) {
            return;
        }

        // Both line sets must exist; if either is missing, the chart is left as it was.
        if (ChartDataManager.getInstance().mainLines == null
                || ChartDataManager.getInstance().viceLines == null) {
            return;
        }

        loading = true;
        // 主图指标设置部分
        chartAdapter.setMainLines(ChartDataManager.getInstance().mainLines);
        // 设置副图
        chartAdapter.setViceLines(ChartDataManager.getInstance().viceLines);

        // recalculate runs after both line sets are in place, so one pass covers the main and vice
        // indicators.
        chartAdapter.recalculate();
        mainChart.invalidate();
        loading = false;

    }

    /**
     * 历史数据到达后装载 K 线并异步完成初始化
     */
    public void onDataUpdated(int code, int count, IndicatorProtocol main, IndicatorProtocol vice) {
        // Replies for another code, or arriving before the chart is bound, are ignored. With bars
        // present, the chart is made INVISIBLE while the adapter is filled, and ApplyChartRunnable
        // shows it again after LoadChartTask's delay. With no bars, only the delayed step runs.
        if (mainChart != null && code == codeId) {
            if (ChartDataManager.getInstance().klineList.size() > 0) {
                dataReady = true;
                mainChart.setVisibility(View.INVISIBLE);
                if (touchBlocker != null) {
                    // Touches reach the chart again; onEmptyResult turns interception back on.
                    touchBlocker.setIntercept(false);
                }
                if (chartAdapter != null) {
                    chartAdapter.setKLineData(ChartDataManager.getInstance().klineList);
                    chartAdapter.setMainLines(ChartDataManager.getInstance().mainLines);
                    chartAdapter.setViceLines(ChartDataManager.getInstance().viceLines);
                    chartAdapter.setCodeInfo(codeId, intervalType, currentCode.getInterval());
                    // Marks this load, so realtime ticks arriving soon after it get a delayed
                    // redraw.
                    lastDrawTime = System.currentTimeMillis();
                }
            }
            loadChartAsync(main, vice);
        }
    }

    /**
     * Called from the LoadChartTask background thread as well as from the result handlers, so code
     * added here must not touch views directly.
     */
    public void onLoadDone() {

    }

    /**
     * 实时数据
     *
     * @param code
     * @param state
     */
    public void onRealtimeUpdate(final int code, int state) {
        // 当前的code等于查询的code,绘制行情
        KLineItem curItem = null;
        // Bars change only when no load is in flight, the code matches, the manager has nodes and
        // history is marked ready; the redraw scheduling below runs in every case.
        if (!loading) {
            if (mainChart != null && codeId == code) {
                if (ChartDataManager.getInstance().nodeCount > 0) {
                    if (dataReady) {
                        // The new bar is built from the last tick, with its priceTime turned into
                        // a string for the time field.
                        curItem = new KLineItem();
                        curItem.time = ChartDataManager.getInstance().getLastTick()
                                .priceTime + "";
                        curItem.close = (float) ChartDataManager.getInstance().getLastTick().lastPrice;
                        curItem.open = (float) ChartDataManager.getInstance().getLastTick().openPrice;
                        curItem.high = (float) ChartDataManager.getInstance().getLastTick().highPrice;
                        curItem.low = (float) ChartDataManager.getInstance().getLastTick().lowPrice;
                        curItem.range = ChartDataManager.getInstance().getLastTick().range;
                        curItem.change = ChartDataManager.getInstance().getLastTick().changePrice;

                        if (chartAdapter != null) {
                            // A positive state replaces the last bar, zero appends a new one, and
                            // a negative state changes no bar; either change moves the legend to
                            // the newest bar.
                            if (state > 0) {
                                chartAdapter.setMainLines(ChartDataManager.getInstance().mainLines);
                                chartAdapter.setViceLines(ChartDataManager.getInstance().viceLines);
                                chartAdapter.updateItem(curItem);
                                setCurrentIndex(ChartDataManager.getInstance().klineList.size() + 1);
                            } else if (state == 0) {
                                chartAdapter.setMainLines(ChartDataManager.getInstance().mainLines);
                                chartAdapter.setViceLines(ChartDataManager.getInstance().viceLines);
                                chartAdapter.addItem(curItem);
                                setCurrentIndex(ChartDataManager.getInstance().klineList.size() + 1);
                            }
                        }
                    }

                }
            }
        }

        lastUpdateTime = System.currentTimeMillis();
        Logger2.infoWithTag(
                TextHelper.lookupPair("", ""),
                TextHelper.lookupPair("", "") + Math.abs(lastUpdateTime - lastDrawTime));

        // Example with the default 100 ms: a tick 250 ms after lastDrawTime redraws at once on the
        // UI thread, while one 40 ms after waits 40 ms on a new thread and then redraws.
        if (Math.abs(lastUpdateTime - lastDrawTime) > refreshDelayMillis) {
            // 距上次绘制已超过刷新间隔，立即在主线程刷新
            if (getActivity() == null) {
                // Without an activity there is no UI thread to post to, so the redraw is dropped.
                return;
            }

            Runnable runnable1 = new Runnable() {

                @Override
                public void run() {
                    mainChart.refreshLastPoint();
                    mainChart.invalidate();
                }
            };
            getActivity().runOnUiThread(runnable1);
        } else {
            // 间隔不足时延迟后再刷新
            Thread runnableThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The delay equals the time already elapsed between the two stamps, read
                        // when this thread runs.
                        Thread.sleep(Math.abs(lastUpdateTime - lastDrawTime));

                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        mainChart.refreshLastPoint();
                                        mainChart.invalidate();
                                    }
                                });
                    } catch (Exception e) {

                    }
                }
            });
            runnableThread.start();
        }

    }

    /**
     * Requests the first page of history. It returns early when hidden, offline, session-blocked
     * or already loading. Otherwise it sets loading and sends placeOrder.
     */
    public void requestRealtimeData() {
        // 清除所有的等待时钟
        clearPending();

        if (isHidden()) {
            return;
        }

        // 判断网络
        if (!NetworkUtils
                .checkNetworkOrPrompt()) {
            return;
        }

        if (SessionState.getInstance().isBlocked()) {
            return;
        }

        if (loading) {
            return;
        }

        if (currentCode == null) {
            currentCode = AccountManager.getInstance().getPeriod();

        }

        // Resetting initialized before the check means the condition below depends only on
        // currentCode; it also allows edge paging again after handleResponseCode stopped it.
        TradeDispatcher.getInstance().initialized = false;

        if ((currentCode != null)
                && (!TradeDispatcher.getInstance().initialized)) {
            loading = true;
            setLoadingState(true);
            // The anchor here is 0, where onScrolledToEnd passes a tick's priceTime.
            TradeDispatcher.getInstance().placeOrder(codeId, intervalType, currentCode.getInterval(), 0);
        }

    }

    /**
     * Clears loading. When the code matches a looked-up value, paging is stopped through
     * initialized, data is marked ready, the indicator ends and a configured message is shown. Any
     * other code marks data as not ready.
     */
    public void handleResponseCode(int resCode) {

        loading = false;

        String strResCode = ConfigCenter.getInstance()
                .getAssetConfig()
                .optString(TextHelper.lookupPair("", ""));

        if (TextHelper.lookupPair("", "").equals("" + resCode)) {
            TradeDispatcher.getInstance().initialized = true;
            dataReady = true;
            setLoadingState(false);
            showMessage(
                    ConfigCenter
                            .getInstance()
                            .getAssetConfig()
                            .optString(TextHelper.lookupPair("", "")));

        } else {
            dataReady = false;
        }

        onLoadDone();
    }

    public void handleEmptyResult(int resCode) {
        // Clears the legend text and hides the arrow before handling the code, then blanks the
        // chart; the views must be bound.
        titleView.setText("");
        arrowView.setVisibility(View.INVISIBLE);

        handleResponseCode(resCode);

        onEmptyResult();
    }

    public void onEmptyResult() {
        // Turns touch interception on, the counterpart of onDataUpdated turning it off.
        touchBlocker.setIntercept(true);
        // 当前不存在数据推送的时候，空白显示的话清空
        mainChart.showEmpty();
        loading = false;

        onLoadDone();
    }

    /**
     * Replaces a stored indicator with the given one only when the stored name is null or differs
     * from the saved setting, clearing the old parameter list first. When the name matches, the
     * stored object is kept and the argument is ignored.
     */
    public final void applyLines(final IndicatorProtocol main, final IndicatorProtocol vice) {
        // 判断当前主指标技术指标所需要的线条是否和设置中一致
        if ((ChartDataManager.getInstance().mainIndicator.mName == null)
                || (!ChartDataManager.getInstance().mainIndicator.mName
                .equals(AccountManager.getInstance().getMainIndicatorName()))) {
            ChartDataManager.getInstance().mainIndicator.mParamList.clear();
            ChartDataManager.getInstance().mainIndicator = main;
        }
        // 判断当前副指标技术指标所需要的线条是否和设置中一致
        if ((ChartDataManager.getInstance().viceIndicator.mName == null)
                || (!ChartDataManager.getInstance().viceIndicator.mName
                .equals(AccountManager.getInstance().getViceIndicatorName()))) {
            ChartDataManager.getInstance().viceIndicator.mParamList.clear();
            ChartDataManager.getInstance().viceIndicator = vice;
        }

    }

    /**
     * Records the index for refreshChart and rebuilds the legend for the main and then the vice
     * indicator. Callers pass klineList.size()+1 to mean the newest bar, which updateLegendText
     * clamps to each line's last value.
     */
    public void setCurrentIndex(int index) {
        // K线图设置
        pendingIndex = index;
        updateLegendText(index, true);
        updateLegendText(index, false);
    }

    /**
     * Builds one legend line in legendPainter: a header of the parameter defaults, then each
     * line's name and its value at index, in the line's colour. Only the main call writes the
     * result into titleView.
     */
    public final void updateLegendText(final int index, final boolean isMain) {

        legendPainter.clear();
        if (ChartDataManager.getInstance().hasData()) {
            // 多线对应的技术指标
            IndicatorProtocol subTempProtocol = null;
            MultiLineData multiChartData = null;

            if (isMain) {
                subTempProtocol = ChartDataManager.getInstance().mainIndicator;
                multiChartData = ChartDataManager.getInstance().mainLines;
            } else {
                subTempProtocol = ChartDataManager.getInstance().viceIndicator;
                multiChartData = ChartDataManager.getInstance().viceLines;
            }

            int lineNum = 0;
            String headTitle;

            if (subTempProtocol != null && subTempProtocol.mParamNum > 0) {

                headTitle = TextHelper.lookupPair("", "");
                // 渲染参数
                for (int i = 0; i < subTempProtocol.mParamNum; i++) {
                    IndicatorParam subParam = subTempProtocol.mParamList.get(i);

                    if (i != subTempProtocol.mParamNum - 1) {
                        // Example with defaults 12, 26 and 9: each value except the last is
                        // followed by the looked-up separator, so no separator trails the 9.
                        headTitle += NumberUtils.formatAmount(
                                subParam.mDefaultVal)
                                + TextHelper.lookupPair("", "");
                    } else {
                        headTitle += NumberUtils.formatAmount(
                                subParam.mDefaultVal);
                    }

                }
                headTitle += TextHelper.lookupPair("", "");
                // 渲染参数
                legendPainter.append(headTitle, 0xff878c9c);
            }

            // 渲染曲线
            if (multiChartData != null && multiChartData.mLineList.size() > 0) {
                ArrayList<IndicatorLine> tempList = multiChartData.mLineList;
                String lineTitle;
                for (IndicatorLine p : tempList) {
                    // 渲染标题
                    lineTitle = "";

                    if (lineNum < tempList.size()) {
                        if (TextHelper.lookupPair("", "").equals(tempList.get(lineNum))
                                && tempList.size() == 1) {
                            lineTitle += multiChartData.mName
                                    .toUpperCase()
                                    + TextHelper.lookupPair("", "");
                        } else {
                            lineTitle += tempList.get(lineNum).mName
                                    .toUpperCase()
                                    + TextHelper.lookupPair("", "");
                        }

                        // 当前数据点的值
                        if (p.mLineData.mLines != null
                                && p.mLineData.mLines.size() > 0) {
                            // 指标线可能比K线短，按差值向左偏移
                            int left1Index = index
                                    - (ChartDataManager.getInstance().klineList.size() - p.mLineData.mLines
                                    .size());
                            if (left1Index > p.mLineData.mLines.size() - 1) {
                                left1Index = p.mLineData.mLines.size() - 1;
                            }

                            Double temp = 0D;
                            if (left1Index < 0) {
                                temp = 0D;
                            } else {
                                temp = (Double) p.mLineData.mLines
                                        .get(left1Index);
                            }

                            // 超出范围的数值按 0 显示
                            if (temp >= 1E08 || temp <= -1E08) {
                                temp = 0D;
                            }

                            lineTitle += priceRequest.formatValue(temp);
                        }
                        lineTitle += "  ";
                    }
                    // 渲染曲线
                    legendPainter.append(lineTitle, p.mColor);
                    lineNum++;
                }

            }
        }
        // 这里在前台队列中操作 展现数据
        if (getActivity() != null) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    if (isMain) {
                        titleView.setText(legendPainter.build());
                    }

                }
            };
            getActivity().runOnUiThread(runnable);
        }
    }

    public void refreshChart(boolean needFresh) {

        // Replays the last legend index only when it is positive, then restyles the main chart.
        if (pendingIndex > 0) {
            setCurrentIndex(pendingIndex);
        }

        applyChartStyle(mainChart, needFresh);

    }

    /**
     * Applies resource colours to whichever axes exist and the ThemeManager border colour;
     * postInvalidate lets this be called from a non-UI thread.
     */
    public final void applyChartStyle(KChartView chart, boolean needFresh) {
        ChartAxis leftAxis = chart.getAxisLeft();
        AxisModel rightAixs = chart.getAxisRight();
        ChartAxis xAxis = chart.getXAxis();

        if (rightAixs != null) {
            rightAixs.setGridColor(getResources().getColor(R.color.color_line));// 设置网格线的颜色
            rightAixs.setTextColor(getResources()
                    .getColor(R.color.color_text));
        }

        if (leftAxis != null) {
            leftAxis.setGridColor(getResources().getColor(R.color.color_line));
        }

        if (xAxis != null) {
            xAxis.setGridColor(getResources().getColor(R.color.color_line));// 设置网格线的颜色
        }

        chart.setBorderColor(ThemeManager.getInstance().borderColor);
        chart.postInvalidate();

    }

    /**
     * Pins the arrow to the chart's bottom-right and starts it hidden. It is raised by the
     * viewport's bottom offset plus ten unitSize steps; for example, a 40 px offset with 1 dp at
     * density 3 gives 40 + 3*10 = 70 px.
     */
    public final void updateArrowLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // getResources needs an attached fragment; when detached, the right margin stays 0.
        if (isAdded()) {
            params.rightMargin = (int) getResources().getDimension(
                    R.dimen.height_e);
        }

        params.bottomMargin = (int) mainChart.getViewPortHandler()
                .offsetBottom()
                + (int) ScreenUtils.getInstance().dp2px(unitSize) * 10;

        arrowView.setLayoutParams(params);
        arrowView.setVisibility(View.GONE);
    }

    public final void loadChartAsync(final IndicatorProtocol indicModel,
            final IndicatorProtocol subIndicModel) {
        // Each call starts a new thread; nothing cancels one that is already running.
        Thread th = new Thread(
                new LoadChartTask(this, indicModel, subIndicModel));
        th.start();
    }

    public void clearAdapter() {
        if (mainChart != null && chartAdapter != null) {
            chartAdapter.clear();
        }
    }

    /**
     * 右下角按钮点击：清空十字光标并恢复默认位置
     */
    public void onArrowClick() {
        // Logs logPrefix followed by a method name taken from the current thread's stack trace.
        Logger2.infoWithTag(
                TextHelper.lookupPair("", ""), logPrefix
                        + Thread.currentThread().getStackTrace()[2]
                        .getMethodName());
        if (mainChart != null) {

            clearCrosshair();// 清空十字光标
            // 恢复默认位置
            mainChart.resetPosition();

            mainChart.invalidate();
        }
    }

    public final void clearCrosshair() {
        // mainChart must be bound before this is called.
        mainChart.setHighlight(null);
    }

    public void setPeriod(int period) {
        // A value equal to lastPeriod is ignored. Otherwise a new PointEntry goes to the adapter,
        // the crosshair is cleared and the legend is redrawn at the newest bar. Without an
        // adapter, nothing changes, not even lastPeriod.
        if (period == lastPeriod) {
            return;
        }

        if (chartAdapter != null) {
            priceRequest = new PointEntry(0, period);
            chartAdapter.setPointEntry(priceRequest);
            lastPeriod = period;
            chartAdapter.setPrecision(period);
            clearCrosshair();
            setCurrentIndex(ChartDataManager.getInstance().klineList.size() + 1);
        }
    }

    /**
     * 设置光标类
     *
     * @param cursorView
     */
    public void setCursorView(CursorInfoView cursorView) {
        // The cursor view is optional; every listener that uses it checks it for null first.
        this.cursorView = cursorView;
    }

}
