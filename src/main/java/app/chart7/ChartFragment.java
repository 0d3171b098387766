/*
 * Shows one product's candlestick data as a main chart and a vice chart, with indicator legends,
 * date labels, a reset-zoom arrow and throttled redraws for live ticks. requestData and the main
 * chart's load-more callback ask TradeDispatcher for data. The replies arrive as Bundles on the
 * EventBus subscriptions set up in initListeners. Those handlers fill the shared ChartDataManager
 * and call onDataUpdated, which hands the data to the ChartController and starts a DelayedRefresh
 * that reveals the charts on the UI thread after 200 ms. Live ticks go through refreshChart, and
 * indicator changes go through onBoardChanged. The busy flag is shared by all of these: it is set
 * when a request goes out and cleared by handleResultCode, onSettingsChanged or DelayedRefresh,
 * and while it is set new requests and tick updates are dropped. initData relies on the views, the
 * legend controller and the quote that initView sets up, so initView must run first.
 */
package app.chart7;

import all.decide.lunch.tone.InterceptLayout;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import camp.birth.mouth.boom.IndicatorButton;

import card.away.where.eager.GazeGuarantee;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import creature.ball.founder.lock.RelativelyLower;
import creature.where.nowhere.data.IndicatorRequest;

import follow.sad.discourse.expand.ResistanceRequest;
import follow.western.downtown.layer.RadicalRise;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import format.PointEntry;

import old.mexican.record.powder.BoardInfo;
import old.scholarship.retire.DistinctTruck;
import old.soul.brush.KLineChart;

import recording.reservation.sanction.IncomeEnemyActivity;

import restaurant.lab.keep.place.SetButton;

import account.ConfigCenter;

import satisfaction.era.physical.tablespoon.ConfrontOutside;

import app.data.ProductManager;
import app.optional.TradeDispatcher;
import app.network.NetworkUtils;
import app.log2.Logger2;
import app.util.number.NumberUtils;
import app.bus.EventBus;
import app.chart3.AxisBase;
import axis.AxisModel;
import chart.style.ChartStyle;
import chart6.ChartSettings;
import quote.PriceTick;
import chart.listener.ChartStateListener;
import theme.ThemeManager;
import model.Order;
import state.ItemStateHelper;
import period.ChartPeriod;
import orders.OrderList;
import chartdata.ChartDataManager;
import session.AccountManager;
import controller.ChartController;
import render.ChartControllerImpl;
import base.BaseFragment;
import app.popup.ChartIndicatorDialog;
import trade.TradeService;
import screen.ScreenUtils;
import session.SessionState;
import app.util4.TextHelper;

/**
 * Acts as the click listener for the two settings buttons, the two indicator button layouts and
 * the arrow, which initView registers; onClick routes each by view id.
 */
public class ChartFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * Both tags are built from TextHelper lookups; logPrefix places TAG between two looked-up
     * pieces and starts most of the log lines below.
     */
    public static String TAG = TextHelper.lookupPair("","");
    public static String logPrefix = TextHelper.lookupPair("","")+ TAG + TextHelper.lookupPair("","");

    /**
     * Chart interval whose getInterval() goes into every placeOrder call and into setRequestInfo.
     * It stays null until initData or requestData loads it from AccountManager, and onLoadMore
     * dereferences it without a check.
     */
    public ChartPeriod period;
    /**
     * Product shown by this fragment, set by setArguments or setCodeAndInterval; onDataUpdated,
     * refreshChart and the tick subscriber ignore data for any other id.
     */
    public int codeId;
    /**
     * Passed to placeOrder and setRequestInfo along with codeId; setArguments defaults it to 2
     * when the argument is absent.
     */
    public int klineType;
    /**
     * Optional receiver for cursor data from the main chart, set through setCrosshair; every
     * listener use checks it for null first.
     */
    public GazeGuarantee crosshair;
    /**
     * Formatter built from a precision value; updateLegend uses it for every indicator value, so
     * it must be set before a legend with line data is drawn.
     */
    public PointEntry priceFormat;
    /**
     * Product record looked up by codeId in initView and setCodeAndInterval; its int field
     * supplies the price precision and the chart's priceDigits.
     */
    public Order quote;
    /**
     * One builder shared by both legend titles; updateLegend clears it at the start of every call,
     * so each title must take its text before the next call.
     */
    public ItemStateHelper legend;
    public KLineChart mainChart;
    public KLineChart viceChart;
    public View dividerView;
    public LinearLayout mainLayout;
    public LinearLayout secondLayout;
    public IndicatorButton mainBtn;
    public IndicatorButton secondBtn;
    public TextView mainTitle;
    public TextView secondTitle;
    public ImageView arrowView;
    public TextView startTv;
    public TextView endTv;

    public SetButton mainSetBtn;
    public SetButton secondSetBtn;

    public RelativeLayout mainBtnLayout;
    public RelativeLayout secondBtnLayout;

    /**
     * True while a data request is in flight and during the redraw in onBoardChanged; while true,
     * requestData, refreshChart's tick step, onLoadMore and onBoardChanged's redraw all do
     * nothing.
     */
    public boolean busy = false;
    /**
     * Position in the vice indicator name list. It is cycled by a vice chart click, set by the
     * dialog and by the integer event, and initialised from the saved vice name in initData.
     */
    public int indicatorIndex = 0;

    /**
     * Precision currently given to the controller; setIndicatorType compares against it so that a
     * repeated value causes no rebuild.
     */
    public int mainIndexType = 0;
    /**
     * Set when candles have been received or the result code matches; refreshChart applies live
     * ticks only while this is true.
     */
    public boolean dataLoaded = false;
    // 最后一次请求数据的时间
    public long lastRequestTime = 0;
    // 最后一次响应的时间
    public long responseTime = 0;
    // 最小刷新时间间隔
    public long refreshIntervalMs = 100;

    /**
     * Last index given to refreshLegend; it starts at -1, and applyNightMode redraws the legend
     * only for values above 0.
     */
    public int highlightIndex = -1;
    public RelativeLayout mainChartLayout;
    public View secondBottomView;
    public View secondTopView;
    public ChartController chartController;
    /**
     * Touch interception is switched on when the charts are cleared and off when data arrives in
     * onDataUpdated.
     */
    public InterceptLayout touchInterceptor;
    /**
     * Checked together with isResumed() by the tick subscriber before a tick is drawn.
     */
    public boolean active = false;
    /**
     * initView and each data reply reset it to false; while it is true, onHiddenChanged does not
     * reload when the fragment is shown.
     */
    public boolean pending = false;

    /**
     * Resets both charts and re-enables touch interception.
     */
    public void onSettingsChanged(){
        // Clearing both charts and resetting busy leaves the fragment empty and lets the next
        // requestData go out; onAfterRedraw is an empty hook here.
        touchInterceptor.setIntercept(true);
        mainChart.clearChart();
        viceChart.clearChart();
        busy = false;
        onAfterRedraw();
    }

    /**
     * Clears the legends and handles a failed result code.
     */
    public void showEmptyState(int code){
        // Order matters: the titles and arrow are cleared first, handleResultCode may then mark
        // the data loaded and show a message, and onSettingsChanged finally empties both charts.
        mainTitle.setText("");
        secondTitle.setText("");
        arrowView.setVisibility(View.INVISIBLE);
        handleResultCode(code);
        onSettingsChanged();
    }

    /**
     * Apply full chart theme (axes, borders) for night/day mode.
     */
    public final void applyChartTheme(KLineChart chart, boolean dark){
        // Any of the three axes may be null and is then skipped. Only the right axis gets a text
        // colour, and the day-mode border colour comes from ThemeManager rather than a resource.
        // postInvalidate allows a call from outside the UI thread.
        AxisBase left = chart.getAxisLeft();
        AxisModel right = chart.getAxisRight();
        AxisBase x = chart.getXAxis();
        if (dark) {
            if (right != null) {
                right.setGridColor(getResources().getColor(R.color.color_night_line));
                right.setTextColor(getResources().getColor(R.color.color_night_text));
            }
            if (left != null) {
                left.setGridColor(getResources().getColor(R.color.color_night_line));
            }
            if (x != null) {
                x.setGridColor(getResources().getColor(R.color.color_night_line));
            }
            chart.setBorderColor(getResources().getColor(R.color.color_night_line));
        } else {
            if (right != null) {
                right.setGridColor(getResources().getColor(R.color.color_line));
                right.setTextColor(getResources().getColor(R.color.color_text));
            }
            if (left != null) {
                left.setGridColor(getResources().getColor(R.color.color_line));
            }
            if (x != null) {
                x.setGridColor(getResources().getColor(R.color.color_line));
            }
            chart.setBorderColor(ThemeManager.getInstance().borderColor);
        }
        chart.postInvalidate();
    }

    /**
     * Always clears busy first, so a failed reply frees the fragment for a new request.
     */
    public void handleResultCode(int code) {
        busy = false;
        ConfigCenter.getInstance().getConfig().optString(TextHelper.lookupPair("",""));
        // The code is compared as a string against a looked-up value. On a match the dispatcher is
        // marked initialised, the data counts as loaded, the loading indicator is hidden and a
        // configured message is shown; any other code makes refreshChart ignore ticks.
        if (TextHelper.lookupPair("","").equals(code+"")) {
            TradeDispatcher.getInstance().initialized = true;
            dataLoaded = true;
            setLoadingState(false);
            showMessage(ConfigCenter.getInstance().getConfig().optString(TextHelper.lookupPair("","")));
        }
        else {
            dataLoaded = false;
        }

        onAfterRedraw();
    }

    /**
     * Swaps the button backgrounds for the mode, redraws the legend if something is highlighted,
     * then applies the axis and border theme to both charts.
     */
    public void applyNightMode(boolean nightMode) {
        if (nightMode) {
            mainBtnLayout.setBackgroundResource(R.drawable.chart_indic_btn_bg_night);
            secondBtnLayout.setBackgroundResource(R.drawable.chart_indic_btn_bg_night);
            startTv.setTextColor(getResources().getColor(R.color.color_night_text));
            endTv.setTextColor(getResources().getColor(R.color.color_night_text));
        }
        else {
            mainBtnLayout.setBackgroundResource(R.drawable.chart_indic_btn_bg);
            secondBtnLayout.setBackgroundResource(R.drawable.chart_indic_btn_bg);
            startTv.setTextColor(getResources().getColor(R.color.color_night_text));
            endTv.setTextColor(getResources().getColor(R.color.color_night_text));
        }
        // highlightIndex is -1 before any legend has been drawn, and both -1 and 0 skip the legend
        // refresh.
        int curIdx = highlightIndex;
        if (curIdx > 0){
            refreshLegend(curIdx);
        }

        applyChartTheme(mainChart, nightMode);
        applyChartTheme(viceChart, nightMode);
    }

    /**
     * Show or hide loading indicator.
     */
    public void setLoadingState(boolean show){
        // The host activity must be an IncomeEnemyActivity, or the cast throws; when the fragment
        // is detached, the call is only logged.
        if (getActivity() != null) {
            ((IncomeEnemyActivity) getActivity()).showLoading(show);
        }
        else {
            Logger2.info(TextHelper.lookupPair("",""));
        }
    }

    /**
     * k线数据更新 获取
     * @param codeID
     * @param interval
     */
    public void onDataUpdated(int codeID, int interval, BoardInfo boardInfoA, BoardInfo boardInfoB) {
        // Does nothing until initView has bound mainChart, and drops updates for another product.
        // The interval parameter is not read; the period field supplies it instead.
        if (mainChart != null) {
            if (codeID == codeId) {

                // With candles present, both charts are made INVISIBLE, which keeps their layout
                // space while the controller takes the new data; DelayedRefresh makes them visible
                // again.
                if (ChartDataManager.getInstance().klineList.size()>0) {
                    dataLoaded = true;
                    mainChart.setVisibility(View.INVISIBLE);
                    // The vice chart is touched only when settings show it, so a hidden vice chart
                    // stays GONE.
                    if (AccountManager.getInstance().isViceVisible()) {
                        viceChart.setVisibility(View.INVISIBLE);
                    }
                    if (touchInterceptor != null){
                        touchInterceptor.setIntercept(false);
                    }

                    if (chartController != null) {
                        chartController.setData(ChartDataManager.getInstance().klineList);
                        chartController.setMainIndicator(ChartDataManager.getInstance().mainIndicator);
                        chartController.setViceIndicator(ChartDataManager.getInstance().viceIndicator);
                        chartController.setRequestInfo(codeId, klineType, period.getInterval());

                        // Stamps the moment data was handed over; refreshChart measures its
                        // throttle gap from this time.
                        lastRequestTime = System.currentTimeMillis();
                    }
                }
                // Runs even when the list is empty, so busy is still cleared and the loading
                // indicator still hidden 200 ms later.
                startRedrawThread(boardInfoA, boardInfoB);
            }
        }
    }

    /**
     * Turns the latest quote into a PriceTick and feeds it to the controller, then redraws both
     * charts either at once or after a delay.
     */
    public void refreshChart(int code, int type) {
        if (!busy && mainChart != null){
            // A tick is applied only when no request is in flight, the code matches, at least one
            // record exists and the data counts as loaded.
            if (codeId == code && ChartDataManager.getInstance().dataCount > 0 && dataLoaded) {
                PriceTick priceTick = new PriceTick();
                priceTick.time = ChartDataManager.getInstance().getLatest().priceTime + "";
                priceTick.close = (float) ChartDataManager.getInstance().getLatest().lastPrice;
                priceTick.open = (float) ChartDataManager.getInstance().getLatest().openPrice;
                priceTick.high = (float) ChartDataManager.getInstance().getLatest().highPrice;
                priceTick.low = (float) ChartDataManager.getInstance().getLatest().lowPrice;
                priceTick.range = ChartDataManager.getInstance().getLatest().range;
                priceTick.change = ChartDataManager.getInstance().getLatest().changePrice;

                if (chartController != null) {
                    // A positive type appends the tick as a new candle and 0 updates the last
                    // candle in place; a negative type changes no data but still leads to the
                    // redraw below.
                    if (type > 0) {
                        chartController.setMainIndicator(ChartDataManager.getInstance().mainIndicator);
                        chartController.setViceIndicator(ChartDataManager.getInstance().viceIndicator);
                        chartController.appendTick(priceTick);

                        // size()+1 points past the last candle on purpose: updateLegend clamps it
                        // to each line's last value. For example, 100 candles with 95 line values
                        // give 101-(100-95)=96, which is clamped to 94.
                        refreshLegend(ChartDataManager.getInstance().klineList.size() + 1);
                    } else if (type == 0) {
                        chartController.setMainIndicator(ChartDataManager.getInstance().mainIndicator);
                        chartController.setViceIndicator(ChartDataManager.getInstance().viceIndicator);
                        chartController.updateTick(priceTick);
                        refreshLegend(ChartDataManager.getInstance().klineList.size() + 1);
                    }
                }
            }
        }

        // The gap is measured from lastRequestTime, which only onDataUpdated sets, so for live
        // ticks it grows with the time since the last full load.
        responseTime = System.currentTimeMillis();
        Logger2.infoWithTag(TextHelper.lookupPair("",""), TextHelper.lookupPair("","") + Math.abs(responseTime - lastRequestTime));
            // With refreshIntervalMs at 100, a gap of 250 ms redraws at once; a gap of 40 ms
            // starts a thread that sleeps 40 ms and then redraws.
            if (Math.abs(responseTime - lastRequestTime) > refreshIntervalMs) {
                // A detached fragment has no activity to post to, so the redraw is dropped.
                if (getActivity() == null) {
                    return;
                }
                // notifyDataSetChanged and invalidate touch views, so they are posted to the UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainChart.notifyDataSetChanged();
                        mainChart.invalidate();
                        viceChart.notifyDataSetChanged();
                        viceChart.invalidate();

                    }
                });

            }
            else {
                // Redraw once the elapsed gap has passed again
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An interruption or a failure in the posted redraw is swallowed, and
                            // the redraw is then simply lost.
                            Thread.sleep(Math.abs(responseTime - lastRequestTime));
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mainChart.notifyDataSetChanged();
                                    mainChart.invalidate();
                                    viceChart.notifyDataSetChanged();
                                    viceChart.invalidate();

                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }).start();
            }
    }

    /** Show/hide vice chart based on settings.
     */
    public final void updateIndicatorVisibility(){
        // GONE, unlike INVISIBLE, frees the vice area so the main chart can use the height; the
        // controller is told the same flag so it can skip the vice chart.
        if (AccountManager.getInstance().isViceVisible()){
            dividerView.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.VISIBLE);
        } else {
            secondLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        if(chartController!=null){
            chartController.setViceVisible(AccountManager.getInstance().isViceVisible());
        }
    }

    /**
     * Asks TradeDispatcher for the first page of candles, after a chain of checks, any of which
     * ends the call quietly.
     */
    public void requestData() {
        onBeforeRequest();

        if (!isHidden()){
            // checkNetworkOrPrompt may prompt the user when it returns false; the request is then
            // not sent.
            if (NetworkUtils.checkNetworkOrPrompt()){
                if (!SessionState.getInstance().isBlocked()) {
                    if (busy){
                        return;
                    }

                    // A period set by setPeriod is kept; otherwise the saved one is used, and if
                    // that is also null no request is sent.
                    if (period == null) {
                        period = AccountManager.getInstance().getPeriod();
                    }
                    TradeDispatcher.getInstance().initialized = false;
                    if (period!=null && !TradeDispatcher.getInstance().initialized) {
                        // busy is set before placeOrder so that a second call is dropped until a
                        // reply clears it. The last argument is 0 here, while onLoadMore passes
                        // the time of the first loaded item.
                        busy = true;
                        setLoadingState(true);
                        TradeDispatcher.getInstance().placeOrder(codeId, klineType, period.getInterval(), 0);
                    }
                }
            }
        }
    }

    /**
     * Like the three setters after it, this logs a caller name from the stack trace with the flag,
     * then changes only the main chart and repaints it.
     */
    public void setScrollLocked(boolean enabled){
        Logger2.infoWithTag(TextHelper.lookupPair("", ""), logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + TextHelper.lookupPair("","")+enabled);
        mainChart.setScrollLocked(enabled);
        mainChart.invalidate();
    }

    /**
     * New empty boards have a null mName, so the next applyBoards treats both as stale and adopts
     * the boards it is given.
     */
    public void resetTickData(){
        ChartDataManager.getInstance().mainBoard = new BoardInfo();
        ChartDataManager.getInstance().viceBoard = new BoardInfo();
    }

    public void setHighlightMode(boolean enabled){
        // Only the main chart gets the highlight mode; the vice chart follows highlights through
        // the onHighlightSync callback.
        Logger2.infoWithTag(TextHelper.lookupPair("", ""), logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + TextHelper.lookupPair("","")+enabled);
        mainChart.setHighlightMode(enabled);
        mainChart.invalidate();
    }

    public void setZoomLocked(boolean enabled){
        // Zoom locking applies to the main chart alone, and the invalidate repaints it with the
        // new setting.
        Logger2.infoWithTag(TextHelper.lookupPair("", ""), logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + TextHelper.lookupPair("","")+enabled);
        mainChart.setZoomLocked(enabled);
        mainChart.invalidate();
    }

    public void setFillMode(boolean enabled){
        // Fill mode, like the other toggles, is applied to the main chart only.
        Logger2.infoWithTag(TextHelper.lookupPair("", ""), logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + TextHelper.lookupPair("","")+enabled);
        mainChart.setFillMode(enabled);
        mainChart.invalidate();
    }


    /**
     * Reposition arrow based on viewport offset.
     */
    public final void updateArrowPosition(){
        // Anchors the arrow bottom-right above the chart's bottom offset, then hides it; UiRefresh
        // or the main chart's arrow callback shows it later.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // getResources needs an attached fragment, so a detached call leaves the right margin at
        // 0.
        if(isAdded()){
            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.height_e);
        }
        // The cast applies to the scale before the multiplication, so a scale of 2.75 gives 2*10 =
        // 20 px on top of offsetBottom.
        layoutParams.bottomMargin = (int) mainChart.getViewPortHandler().offsetBottom()+(int)ScreenUtils.getInstance().getScale(context)*10;
        arrowView.setLayoutParams(layoutParams);
        arrowView.setVisibility(View.GONE);

    }

    /**
     * Adopts the given indicator boards when the stored ones no longer match the settings.
     */
    public final void applyBoards(BoardInfo boardA, BoardInfo boardB){
        // Replaces a stored board only when its name is null or differs from the saved setting;
        // the old board's parameter list is cleared before it is dropped. A board that still
        // matches is kept even when a new one arrives.
        if (ChartDataManager.getInstance().mainBoard.mName == null || !ChartDataManager.getInstance().mainBoard.mName.equals(AccountManager.getInstance().getMainName())){
            ChartDataManager.getInstance().mainBoard.mParamList.clear();
            ChartDataManager.getInstance().mainBoard = boardA;
        }

        if (ChartDataManager.getInstance().viceBoard.mName == null || !ChartDataManager.getInstance().viceBoard.mName.equals(AccountManager.getInstance().getViceName())){
            ChartDataManager.getInstance().viceBoard.mParamList.clear();
            ChartDataManager.getInstance().viceBoard = boardB;
        }
        // The buttons always show the saved names, even when the stored boards were kept.
        mainBtn.setText(AccountManager.getInstance().getMainName());
        secondBtn.setText(AccountManager.getInstance().getViceName());
    }

    /**
     * Set chart layout weights (main vs vice).
     */
    public void setChartWeights(boolean onlyMain, float mainWeight, float viceWeight){
        // onlyMain is only logged. Heights of 0 with weights let the parent LinearLayout split the
        // space, so 8 and 2 give the main row 80% of the height.
        Logger2.infoWithTag(TAG, onlyMain + TextHelper.lookupPair("","")+mainWeight + TextHelper.lookupPair("","")+viceWeight);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,mainWeight);
        mainChartLayout.setLayoutParams(topParams);
        // One params object is shared by the main chart layout and the top spacer, and another by
        // the vice chart and the bottom spacer, so each pair has the same weight.
        secondTopView.setLayoutParams(topParams);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,viceWeight);
        viceChart.setLayoutParams(bottomParams);
        secondBottomView.setLayoutParams(bottomParams);
    }

    /**
     * The new period is kept even when requestData's checks drop the request, so the next request
     * uses it.
     */
    public void setPeriod(ChartPeriod period) {
        this.period = period;
        requestData();
    }

    /**
     * 更新k线的最高价和最低价
     */
    public void updateKLineData(){
        // Builds the price marks on the main chart from ProductManager's statistics for codeId;
        // any exception is logged and leaves the marks as they were.
        try {
            OrderList quoteList = ProductManager.getInstance().buildStats(codeId);
            // No records clears the marks, passing null and zeros.
            if (quoteList.size()==0){
                if (mainChart!=null) {
                    mainChart.setPriceMarks(null, 0, 0, 0, 0);
                }
                return;
            }
            List<Float> highList = new ArrayList<>();
            List<Float> highList2 = new ArrayList<>();
            List<Float> lowList = new ArrayList<>();
            List<Float> lowList2 = new ArrayList<>();
            List<Map<String, String>> kDataList = new ArrayList<>();
            // Each record becomes a map of three looked-up fields. Records whose flag equals 1 add
            // to the two high lists and all others to the two low lists, each value only when
            // non-null, non-empty and not a sentinel string.
            for (int i = 0; i < quoteList.size(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put(TextHelper.lookupPair("","")
                        , quoteList.get(i).getString(TextHelper.lookupPair("","")));
                map.put(TextHelper.lookupPair("","")
                        , quoteList.get(i).getString(TextHelper.lookupPair("","")));
                map.put(TextHelper.lookupPair("","")
                        , quoteList.get(i).getString(TextHelper.lookupPair("","")));

                kDataList.add(map);
                if (quoteList.get(i).getInt(TextHelper.lookupPair("","")) == 1) {
                    if (quoteList.get(i).getString(TextHelper.lookupPair("","")) != null && quoteList.get(i).getString(TextHelper.lookupPair("","")).length() > 0 && !quoteList.get(i).getString(TextHelper.lookupPair("","")).equals(TextHelper.lookupPair("",""))) {
                        highList.add(NumberUtils.parseFloatSafe(quoteList.get(i).getString(TextHelper.lookupPair("",""))));
                    }
                    if (quoteList.get(i).getString(TextHelper.lookupPair("","")) != null && quoteList.get(i).getString(TextHelper.lookupPair("","")).length() > 0 && !quoteList.get(i).getString(TextHelper.lookupPair("","")).equals(TextHelper.lookupPair("",""))) {
                        highList2.add((NumberUtils.parseFloatSafe(quoteList.get(i).getString(TextHelper.lookupPair("","")))));
                    }
                }
                else {
                    if (quoteList.get(i).getString(TextHelper.lookupPair("","")) != null && quoteList.get(i).getString(TextHelper.lookupPair("","")).length() > 0 && !quoteList.get(i).getString(TextHelper.lookupPair("","")).equals(TextHelper.lookupPair("",""))) {
                        lowList.add((NumberUtils.parseFloatSafe(quoteList.get(i).getString(TextHelper.lookupPair("","")))));
                    }
                    if (quoteList.get(i).getString(TextHelper.lookupPair("","")) != null && quoteList.get(i).getString(TextHelper.lookupPair("","")).length() > 0 && !quoteList.get(i).getString(TextHelper.lookupPair("","")).equals(TextHelper.lookupPair("",""))) {
                        lowList2.add((NumberUtils.parseFloatSafe(quoteList.get(i).getString(TextHelper.lookupPair("","")))));
                    }
                }
            }

            if (kDataList.size()==0) return;

            if (kDataList.size() > 5){
                // Keeps the last five maps; with 8 records the view covers indices 3 to 7. subList
                // returns a view of the list.
                kDataList = kDataList.subList(kDataList.size() - 5, kDataList.size());
            }
            if (mainChart!=null){
                // An empty list gives 0. The reductions differ: the minimum of the first high
                // list, the maximum of the second, the maximum of the first low list and the
                // minimum of the second.
                mainChart.setPriceMarks(kDataList
                        , highList.size() == 0 ? 0f : highList.size() > 1 ? Collections.min(highList) : highList.get(0)
                        , highList2.size() == 0 ? 0f : highList2.size() > 1 ? Collections.max(highList2) : highList2.get(0)
                        , lowList.size() == 0 ? 0f : lowList.size() > 1 ? Collections.max(lowList) : lowList.get(0)
                        , lowList2.size() == 0 ? 0f : lowList2.size() > 1 ? Collections.min(lowList2) : lowList2.get(0));
            }
        }
        catch (Exception e){
            Logger2.infoWithTag(TAG, TextHelper.lookupPair("","")+e.getMessage());
        }
    }

    public void setIndicatorType(int indIndex){
        // Rebuilds only for a changed precision and when the controller exists; otherwise
        // mainIndexType is left unchanged so a later call can still apply the value.
        if (indIndex != mainIndexType && chartController != null) {
            priceFormat = new PointEntry(0, indIndex);
            chartController.setPriceFormat(priceFormat);
            mainIndexType = indIndex;
            chartController.setPrecision(indIndex);
            // Highlights are cleared before the legend is redrawn in the new format, so no cursor
            // keeps a value in the old precision.
            clearChartData();
            refreshLegend(ChartDataManager.getInstance().klineList.size() + 1);
        }
    }

    /**
     * Unlike repaintIndicatorLogged, this also needs mainChart. In initView it runs before
     * chartController is assigned, so the first call does nothing.
     */
    public void repaintIndicator() {
        if (mainChart != null) {
            if (chartController != null) {
                chartController.refresh();
            }
        }
    }

    public void repaintIndicatorLogged() {
        Logger2.infoWithTag(TextHelper.lookupPair("",""), logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (chartController != null) {
            chartController.refresh();
        }
    }

    /**
     * 控制指标选择器显示
     */
    public final void openIndicatorMenu() {
        // In dialog mode, picking an item stores its position in indicatorIndex, and confirming
        // asks TradeService to reload indicators for codeId; otherwise a selection activity is
        // opened.
        Logger2.infoWithTag(TextHelper.lookupPair("",""), logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (AccountManager.getInstance().isDialogMode()) {

            ChartIndicatorDialog chartIndicatorDialog = new ChartIndicatorDialog(getActivity(),
                    (position, item) -> ChartFragment.this.indicatorIndex = position);
            chartIndicatorDialog.setOnChosenListener(chosen -> TradeService.getInstance()
                    .reloadIndicators(codeId));
            if (!chartIndicatorDialog.isShowing()) {
                chartIndicatorDialog.show();
            } else {
                chartIndicatorDialog.dismiss();
            }
        }else {
            ActivityManager.showIndicatorSelectActivity(getActivity());
        }
    }

    /**
     * 主图指标切换
     */
    public void onMainIndicatorClick(){
        // The main and vice indicator buttons open the same selector.
        Logger2.infoWithTag(TextHelper.lookupPair("",""), logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        openIndicatorMenu();
    }

    /**
     * 副图指标切换
     */
    public void onSecondIndicatorClick(){
        Logger2.infoWithTag(TextHelper.lookupPair("",""), logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        openIndicatorMenu();
    }


    /**
     * 重置k线缩放绘制
     */
    public void resetChartZoom() {
        // Called for the arrow click. It needs both charts bound, and clears highlights before
        // resetting zoom so no stale cursor survives.
        Logger2.infoWithTag(TextHelper.lookupPair("",""), logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (mainChart ==null || viceChart ==null){
            return;
        }
        clearChartData();
        mainChart.resetZoom();
        mainChart.invalidate();
        viceChart.resetZoom();
        viceChart.invalidate();
    }

    @Override
    public void initView() {
        // Binds every view from rootView before anything uses them. All later methods dereference
        // these fields, so this must run before initData or any data callback.
        touchInterceptor = rootView.findViewById(R.id.main_rl);
        mainChart = rootView.findViewById(R.id.kchart_view);
        mainChartLayout = rootView.findViewById(R.id.rl_kchart_view);
        secondBottomView = rootView.findViewById(R.id.view_second_bottom);
        secondTopView = rootView.findViewById(R.id.view_second_top);
        viceChart = rootView.findViewById(R.id.vice_chart_view);
        dividerView = rootView.findViewById(R.id.view_divider);
        mainLayout = rootView.findViewById(R.id.main_layout);
        secondLayout = rootView.findViewById(R.id.second_layout);

        mainBtn = rootView.findViewById(R.id.main_btn);
        secondBtn = rootView.findViewById(R.id.second_btn);
        mainTitle = rootView.findViewById(R.id.main_title);
        secondTitle = rootView.findViewById(R.id.second_title);
        arrowView = rootView.findViewById(R.id.arrow_view);

        startTv = rootView.findViewById(R.id.start_tv);
        endTv = rootView.findViewById(R.id.end_tv);

        mainSetBtn = rootView.findViewById(R.id.main_set_btn);
        secondSetBtn = rootView.findViewById(R.id.second_set_btn);

        mainBtnLayout = rootView.findViewById(R.id.main_btn_layout);
        secondBtnLayout = rootView.findViewById(R.id.second_btn_layout);

        mainSetBtn.setOnClickListener(this);
        secondSetBtn.setOnClickListener(this);
        mainBtnLayout.setOnClickListener(this);
        secondBtnLayout.setOnClickListener(this);
        arrowView.setOnClickListener(this);

        // onBeforeRequest is an empty hook here.
        onBeforeRequest();
        repaintIndicator();
        // The controller owns drawing for both charts; methods that check it for null do nothing
        // before this line.
        chartController = new ChartControllerImpl(mainChart, viceChart, getActivity());
        ScreenUtils.getInstance().init(getActivity());
        ScreenUtils.getInstance().setScale(50, getActivity());

        // Vice chart listener: a click cycles the vice indicator, and highlight sync mirrors the
        // vice highlight onto the main chart.
        viceChart.setOnChartStateListenner(new ChartStateListener() {
            @Override
            public void onChartClick() {
                // Cycle to the next vice indicator
                indicatorIndex = (indicatorIndex + 1) % ChartSettings.getInstance().getSecondKNames().length;
                AccountManager.getInstance().setViceName(ChartSettings.getInstance().secondKNameAt(indicatorIndex));
                AccountManager.getInstance().save();
                TradeService.getInstance().reloadIndicators(codeId);
            }

            @Override
            public void onCursorReleased() {

            }

            @Override
            public void onCursorMoved(double y, RelativelyLower item) {

            }

            @Override
            public void onDateRangeChanged(String startTime, String endTime) {

            }

            @Override
            public void onHighlightIndex(int count) {

            }

            @Override
            public void onCursorLocked(boolean locked) {

            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                // 按下时，交给k线自己移动，抬起时，不允许滑动
                KLineChart.touching = event.getAction() != MotionEvent.ACTION_UP;
            }

            @Override
            public void onArrowVisibilityChanged(boolean visible) {

            }

            @Override
            public void onLoadMore(int count) {

            }

            @Override
            public void onHighlightSync(ChartStyle[] names) {
                // Copies the vice chart's highlight to the main chart so both cursors stay on the
                // same candle.
                mainChart.highlightValues(names);
            }

            @Override
            public void onVisibleRangeChanged(int ticks, int volume) {

            }


        });

        // Main chart listener: it drives the crosshair, the date labels, the legend, the arrow,
        // highlight sync and paging.
        mainChart.setOnChartStateListenner(new ChartStateListener() {
            @Override
            public void onChartClick() {
            }

            @Override
            public void onCursorReleased() {
                // Releasing the cursor unlocks the crosshair and puts it back on the product's
                // current quote, if one is found.
                if (crosshair != null) {
                    crosshair.tickLocked = false;
                    Order quote = ProductManager.getInstance().findById(codeId);
                    if (quote != null) {
                        crosshair.setTickData(quote);
                    }
                }
            }

            @Override
            public void onCursorMoved(double y, RelativelyLower item) {
                if (crosshair != null) {
                    // The crosshair receives the cursor's y position and candle together with the
                    // current price format.
                    crosshair.setCursorData(y, item, priceFormat);
                }
            }

            @Override
            public void onDateRangeChanged(String startTime,String endTime) {
                // Only startTime's length is checked. Both strings then lose their first 5
                // characters, so a 16-character timestamp shows its last 11, and endTime must also
                // be at least 5 characters long.
                if(startTime.length()>10) {
                    startTv.setText(startTime.substring(5));
                    endTv.setText(endTime.substring(5));
                } else {
                    startTv.setText(startTime);
                    endTv.setText(endTime);
                }

            }

            @Override
            public void onHighlightIndex(int index) {
                // Moving the highlight redraws both legends with that candle's values.
                refreshLegend(index);
            }

            @Override
            public void onCursorLocked(boolean locked) {
                if (crosshair !=null){
                    crosshair.tickLocked = locked;
                }
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                // 按下时，交给k线自己移动，抬起时，不允许滑动
                KLineChart.touching = event.getAction() != MotionEvent.ACTION_UP;

            }

            @Override
            public void onArrowVisibilityChanged(boolean visible) {
                if (visible) {
                    arrowView.setVisibility(View.VISIBLE);
                }
                else {
                    arrowView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHighlightSync(ChartStyle[] names) {
                // The vice chart is mirrored only when it is shown.
                if (viceChart != null) {
                    if (AccountManager.getInstance().isViceVisible()) {
                        viceChart.highlightValues(names);
                    }
                }
            }

            @Override
            public void onLoadMore(int ticks) {
                // Paging is refused while busy, offline, with no loaded items, or while the
                // dispatcher is marked initialised.
                if (!busy){
                    if (NetworkUtils.checkNetworkOrPrompt()){
                        RelativelyLower item = ChartDataManager.getInstance().getItem(0);
                        if (item!=null && !TradeDispatcher.getInstance().initialized){
                            onBeforeRequest();

                            busy = true;

                            setLoadingState(true);

                            // The chart's own loading state is cleared in UiRefresh once the page
                            // has been applied.
                            mainChart.setLoading(true);

                            // Passes the time of item 0 as the start point, where requestData
                            // passes 0. period must already be set here.
                            TradeDispatcher.getInstance().placeOrder(codeId, klineType, period.getInterval(), item.priceTime);
                        }
                    }


                }

            }

            @Override
            public void onVisibleRangeChanged(int ticks, int volume) {

            }


        });


        // Uses the codeId taken from the arguments; the result may be null, and then initData sets
        // no price format.
        quote = ProductManager.getInstance().findById(codeId);
        updateIndicatorVisibility();

        // A configuration flag chooses an 8:2 or a 6:4 split between the main and vice charts.
        if (GTConfig.instance().getBooleanValue(TextHelper.lookupPair("",""), false)) {
            setChartWeights(false, 8, 2);
        } else {
            setChartWeights(false, 6, 4);
        }
        pending = false;
    }

    /**
     * Records the index for applyNightMode, then rebuilds the main legend and the vice legend in
     * that order.
     */
    public void refreshLegend(int index) {
        highlightIndex = index;
        updateLegend(index, true);
        updateLegend(index, false);
    }

    @Override
    public void initData() {
        // Loads the period first so that the request or replay below uses it.
        period = AccountManager.getInstance().getPeriod();

        // The legend is created here, so updateLegend must not run before initData.
        legend = new ItemStateHelper();
        if (quote!=null && chartController!=null){
            // Precision comes from an int field of the quote; mainIndexType is synced so that
            // setIndicatorType with the same value does nothing.
            priceFormat = new PointEntry(0, quote.getInt(TextHelper.lookupPair("","")));
            chartController.setPriceFormat(priceFormat);
            mainIndexType = priceFormat.precision;
        }

        // Points indicatorIndex at the saved vice name, so the next vice click moves on to the
        // following name.
        indicatorIndex = ChartSettings.getInstance().indexOfSecondK(AccountManager.getInstance().getViceName());

        mainBtn.setText(AccountManager.getInstance().getMainName());
        secondBtn.setText(AccountManager.getInstance().getViceName());

        // Cached data is replayed through onDataUpdated with the stored boards instead of being
        // requested again; only an empty cache triggers requestData.
        if (ChartDataManager.getInstance().hasData()) {
            onDataUpdated(codeId, 0, ChartDataManager.getInstance().mainBoard, ChartDataManager.getInstance().viceBoard);
        }
        else {
            requestData();
        }

        // ChartSettings.initialized is passed as the night-mode flag.
        applyNightMode(ChartSettings.initialized);
    }

    /**
     * Builds one legend line: the board's parameter values joined by a separator, then each
     * indicator line's name and its value at index, each line in its own colour.
     */
    public final void updateLegend(int index, boolean showMainLegend) {
        legend.clear();
        // With no data the legend stays empty, and the title is still set to that empty text
        // below.
        if (ChartDataManager.getInstance().hasData()) {
            BoardInfo tick = showMainLegend ? ChartDataManager.getInstance().mainBoard : ChartDataManager.getInstance().viceBoard;
            RadicalRise kLine = showMainLegend ? ChartDataManager.getInstance().mainIndicator : ChartDataManager.getInstance().viceIndicator;


            if (tick != null) {
                if (tick.mParamNum > 0) {
                    String legendTxt = TextHelper.lookupPair("","");
                    ConfrontOutside param = null;
                    // The last parameter gets no separator; three parameters give value,
                    // separator, value, separator, value.
                    for (int i = 0; i < tick.mParamNum; i++) {
                        param = tick.mParamList.get(i);
                        if (i != tick.mParamNum - 1) {
                            legendTxt += NumberUtils.formatAmount(param.mDefaultVal) + TextHelper.lookupPair("","");
                        }
                        else {
                            legendTxt += NumberUtils.formatAmount(param.mDefaultVal);
                        }
                    }
                    legendTxt += TextHelper.lookupPair("","");
                    boolean nightMode = false;
                    if (getActivity() instanceof IncomeEnemyActivity){
                        nightMode = ((IncomeEnemyActivity)getActivity()).isNightMode();
                    }
                    if (nightMode) {
                        legend.append(legendTxt, -7893860);
                    }
                    else {
                        legend.append(legendTxt, -7893860);
                    }
                }
            }


            if (kLine != null) {
                if (kLine.mLineList.size() > 0) {

                    ArrayList<DistinctTruck> lines = kLine.mLineList;
                    int i = 0;
                    String lineName;
                    for (DistinctTruck line : lines) {
                        String format = "";
                        if (i < lines.size()) {
                            if (TextHelper.lookupPair("","").equals(lines.get(i)) && lines.size() == 1) {
                                lineName = kLine.mName.toUpperCase() + TextHelper.lookupPair("","");
                            } else {
                                lineName = lines.get(i).mName.toUpperCase() + TextHelper.lookupPair("","");
                            }
                            // Indicator lines can be shorter than the candle list, so the index is
                            // shifted by the difference. With 100 candles and 95 values, index 50
                            // reads value 45, and index 3 gives -2, shown as 0.
                            List<Double> vals = line.mLineData.mLines;
                            if (vals != null && vals.size() > 0) {
                                int idx = index - (ChartDataManager.getInstance().klineList.size() - vals.size());
                                if (idx > vals.size() - 1) {
                                    idx = vals.size() - 1;
                                }
                                Double val;
                                if (idx < 0){
                                    val = 0.0;
                                }
                                else {
                                    val = vals.get(idx);
                                }
                                // Values of 100000000 or more in either sign are shown as 0.
                                if (val >= 100000000 || val <= -100000000){
                                    val = 0.0;
                                }
                                lineName += priceFormat.format(val);
                            }

                            format = lineName + "  ";
                        }

                        legend.append(format, line.mColor);
                        i++;
                    }
                }
            }
        }
        if (getActivity()!=null) {
            // Called on the UI thread, runOnUiThread runs the block at once, so each title gets
            // this call's text before the shared legend is cleared again.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (showMainLegend) {
                        mainTitle.setText(legend.build());
                    } else {
                        secondTitle.setText(legend.build());
                    }
                }
            });

        }
    }

    @Override
    public void initListeners() {

        // Main data reply: it stores candles and indicators in ChartDataManager, then either
        // reports the result code or hands matching data to onDataUpdated.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("",""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle data) {
                        if (data == null) {
                            return;
                        }
                        try {
                            pending = false;
                            ResistanceRequest requestInfo = (ResistanceRequest) data.getSerializable(TextHelper.lookupPair("",""));
                            BoardInfo boardInfoA = (BoardInfo) data.getSerializable(TextHelper.lookupPair("",""));
                            BoardInfo boardInfoB = (BoardInfo) data.getSerializable(TextHelper.lookupPair("",""));
                            ArrayList listInfos = (ArrayList) data.getSerializable(TextHelper.lookupPair("",""));
                            IndicatorRequest dataList = (IndicatorRequest) data.getSerializable(TextHelper.lookupPair("",""));

                            if (dataList!=null) {
                                // uiAppend 0 starts from an empty list; any other value adds the
                                // new items to those already loaded, as paging does.
                                if (requestInfo.uiAppend == 0) {
                                    ChartDataManager.getInstance().clearData();
                                }
                                ChartDataManager.getInstance().resetIndicators();
                                ChartDataManager.getInstance().addAll(listInfos);
                                Logger2.info(TextHelper.lookupPair("","") + ChartDataManager.getInstance().dataCount);

                                TradeDispatcher.getInstance().updateIndicators(dataList);
                                Logger2.info(TextHelper.lookupPair("","")+ChartDataManager.getInstance().mainIndicator.mName+TextHelper.lookupPair("","") + ChartDataManager.getInstance().mainIndicator.mLineList.size());
                            }


                            int nResult = data.getInt(TextHelper.lookupPair("",""));

                            // A failure on a first request, where nShNum and uiAppend are both 0,
                            // or with code 1059 clears the view through showEmptyState; other
                            // failures only reset state through handleResultCode.
                            if (nResult != 0) {
                                if (requestInfo.nShNum==0 && requestInfo.uiAppend==0){
                                    showEmptyState(data.getInt(TextHelper.lookupPair("","")));
                                }
                                else if (data.getInt(TextHelper.lookupPair("","")) == 1059){
                                    showEmptyState(data.getInt(TextHelper.lookupPair("","")));
                                }
                                else {
                                    handleResultCode(data.getInt(TextHelper.lookupPair("","")));
                                }
                            }
                            else {
                                // A successful reply is drawn only when it is for this product and
                                // for the current saved period, so replies to outdated requests
                                // are dropped.
                                if (requestInfo !=null && requestInfo.uiCodeID == codeId && requestInfo.uiInterval == AccountManager.getInstance().getPeriod().getInterval()) {
                                    onDataUpdated(requestInfo.uiCodeID, ChartDataManager.getInstance().dataCount, boardInfoA, boardInfoB);
                                }
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }));

        // Indicator change: it resets and reloads the indicator data, then lets onBoardChanged
        // relabel and redraw.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("",""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle data) {
                        try {
                            if (data != null) {
                                IndicatorRequest dataList = (IndicatorRequest) data.getSerializable(TextHelper.lookupPair("",""));
                                ChartDataManager.getInstance().resetIndicators();
                                TradeDispatcher.getInstance().updateIndicators(dataList);
                                onBoardChanged((BoardInfo) data.getSerializable(TextHelper.lookupPair("","")), (BoardInfo) data.getSerializable(TextHelper.lookupPair("","")));
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }));

        // Live tick: processLower folds the tick into the data and returns the type refreshChart
        // uses to choose between appending and updating.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("",""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle data) {
                        try {
                            if (data != null) {
                                if (data.getInt(TextHelper.lookupPair("","")) == codeId) {
                                    RelativelyLower upDownNode = (RelativelyLower) data.getSerializable(TextHelper.lookupPair("",""));
                                    IndicatorRequest dataList = (IndicatorRequest) data.getSerializable(TextHelper.lookupPair("",""));
                                    int type = TradeDispatcher.getInstance().processLower(upDownNode, dataList);
                                    // The tick is drawn only when the fragment is active or
                                    // resumed and is also visible; otherwise the data is updated
                                    // but not drawn.
                                    if (active || isResumed()){if (isVisible()) refreshChart(codeId, type);}
                                }
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }));


        // An index of -1 keeps the current vice index; every event reloads indicators for codeId.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("",""), Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer data) {
                        try {
                            if (data != -1) {
                                indicatorIndex = data;
                            }

                            TradeService.getInstance().reloadIndicators(codeId);

                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }));

        // Sticky subscription: it ignores the bundle and only rebuilds the price marks.
        addDisposable(EventBus.getInstance().observeSticky(TextHelper.lookupPair("",""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle data) {
                        try {
                            Logger2.infoWithTag(TAG, TextHelper.lookupPair("",""));
                            updateKLineData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // A second sticky event has the same effect, rebuilding the price marks from the current
        // statistics.
        addDisposable(EventBus.getInstance().observeSticky(TextHelper.lookupPair("",""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle data) {
                        try {
                            updateKLineData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

    }


    /**
     * Empty hook, called before each request and from initView.
     */
    public void onBeforeRequest(){

    }

    /**
     * The crosshair may be replaced or set to null at any time; every listener use checks for
     * null.
     */
    public void setCrosshair(GazeGuarantee crosshair) {
        this.crosshair = crosshair;
    }



    /**
     * Ids that match none of the branches are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_set_btn) {
            onMainSetClick();
        } else if (v.getId() == R.id.second_set_btn) {
            onSecondSetClick();
        } else if (v.getId() == R.id.main_btn_layout) {
            onMainIndicatorClick();
        } else if (v.getId() == R.id.second_btn_layout) {
            onSecondIndicatorClick();
        } else if (v.getId() == R.id.arrow_view) {
            resetChartZoom();
        }
    }

    /**
     * Opens the chart settings screen for the saved main indicator name.
     */
    public void onMainSetClick(){
        ActivityManager.showChartSetActivity(getActivity(), AccountManager.getInstance().getMainName());
    }

    /**
     * Opens the same settings screen for the saved vice indicator name.
     */
    public void onSecondSetClick(){
        ActivityManager.showChartSetActivity(getActivity(), AccountManager.getInstance().getViceName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chart_k;
    }

    /**
     * Adds nothing to the base class; ticks check isResumed() directly.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Highlights are cleared on every change; on becoming visible with nothing pending, the
        // saved period is reapplied and a request is attempted.
        super.onHiddenChanged(hidden);
        clearChartData();

        if (!hidden && !pending) {
            setPeriod(AccountManager.getInstance().getPeriod());
        }
    }


    /**
     * getArguments returns the bundle just set, so a null args throws here. The defaults are 0 for
     * the code and 2 for the kline type.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        codeId = getArguments().getInt(TextHelper.lookupPair("",""), 0);
        klineType = getArguments().getInt(TextHelper.lookupPair("",""), 2);
    }

    /**
     * Switches product: the shared data is cleared at once, but before initView has bound the
     * views only the ids and quote are stored, and initView and initData finish the setup.
     */
    public void setCodeAndInterval(int id, int klineType) {
        this.codeId = id;
        this.klineType = klineType;
        quote = ProductManager.getInstance().findById(codeId);
        ChartDataManager.getInstance().clearData();
        ChartDataManager.getInstance().resetIndicators();
        if (mainBtn == null){
            return;
        }
        // The price format is rebuilt for the new product's precision before data is requested.
        if (quote!=null && chartController!=null){
            priceFormat = new PointEntry(0, quote.getInt(TextHelper.lookupPair("","")));
            chartController.setPriceFormat(priceFormat);
            mainIndexType = priceFormat.precision;
        }
        if (!isHidden()) {
            requestData();
        }
    }

    /**
     * Relabels and redraws after an indicator change. The redraw is skipped while a request is in
     * flight, and it assumes chartController exists once both charts are bound.
     */
    public void onBoardChanged(BoardInfo indicatorInfosTop, BoardInfo indicatorInfosBottom) {
        updateIndicatorVisibility();
        applyBoards(indicatorInfosTop, indicatorInfosBottom);
        refreshLegend(ChartDataManager.getInstance().klineList.size() + 1);

        if (!busy && viceChart!=null && mainChart!=null){
            if (ChartDataManager.getInstance().mainIndicator != null && ChartDataManager.getInstance().viceIndicator != null) {
                // busy is held only for this synchronous redraw and is cleared before returning.
                busy = true;
                chartController.setMainIndicator(ChartDataManager.getInstance().mainIndicator);
                chartController.setViceIndicator(ChartDataManager.getInstance().viceIndicator);
                chartController.redraw();
                mainChart.invalidate();
                viceChart.invalidate();
                busy = false;
            }
        }


    }

    /**
     * Both charts must be bound; passing null removes any highlight.
     */
    public final void clearChartData(){
        mainChart.highlightValue(null);
        viceChart.highlightValue(null);
    }

    /**
     * Launch delayed redraw thread after data updated.
     */
    public final void startRedrawThread(BoardInfo boardInfoA, BoardInfo boardInfoB){
        // Each call starts a new thread that keeps a reference to this fragment until it finishes.
        new Thread(new DelayedRefresh(this, boardInfoA, boardInfoB)).start();
    }

    /**
     * Static helpers let the nested runnables call fragment methods through a reference.
     */
    public static void applyBoardStatic(ChartFragment fragment, BoardInfo boardInfoA, BoardInfo boardInfoB) {
        fragment.applyBoards(boardInfoA, boardInfoB);
    }

    /**
     * Empty hook; DelayedRefresh calls it on a background thread, so an override must not touch
     * views directly.
     */
    public void onAfterRedraw(){}

    public static void updateLayoutStatic(ChartFragment fragment) {
        fragment.updateArrowPosition();
    }

    /**
     * Delayed redraw after new data.
     */
    public static class DelayedRefresh implements Runnable {
        public final ChartFragment fragment;
        public final BoardInfo boardInfoA;
        public final BoardInfo boardInfoB;

        public DelayedRefresh(ChartFragment fragment, BoardInfo boardInfoA, BoardInfo boardInfoB) {
            this.fragment = fragment;
            this.boardInfoA = boardInfoA;
            this.boardInfoB = boardInfoB;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(200);
                // busy is cleared even when the fragment is detached, so a later request is not
                // blocked.
                fragment.busy = false;
                fragment.onAfterRedraw();
                if (fragment.getActivity() == null) {
                    return;
                }
                // Any exception, including an interrupted sleep, is swallowed, and the UI step is
                // then skipped.
                fragment.getActivity().runOnUiThread(new UiRefresh(this));
            } catch (Exception e) {
            }
        }

        /**
         * UI-thread refresh after chart data update.
         */
        public static class UiRefresh implements Runnable {
            /**
             * Gives the UI step access to the fragment and to the two boards held by the
             * DelayedRefresh.
             */
            public final DelayedRefresh refresher;

            public UiRefresh(DelayedRefresh refresher) {
                this.refresher = refresher;
            }

            @Override
            public void run() {
                // An arrowState of 1 shows the arrow.
                if (ChartDataManager.getInstance().arrowState == 1) {
                    refresher.fragment.arrowView.setVisibility(View.VISIBLE);
                }

                // The loading indicator is hidden even when there is no quote and the rest is
                // skipped.
                refresher.fragment.setLoadingState(false);
                if (refresher.fragment.quote != null && refresher.fragment.mainChart != null) {
                    // The quote's int field sets the digits the main chart uses for prices.
                    refresher.fragment.mainChart.priceDigits = refresher.fragment.quote.getInt(TextHelper.lookupPair("",""));
                    refresher.fragment.mainChart.setVisibility(View.VISIBLE);
                    if (AccountManager.getInstance().isViceVisible()) {
                        refresher.fragment.viceChart.setVisibility(View.VISIBLE);
                    }
                    // The boards are applied before the legend is drawn, so it shows the adopted
                    // parameters; updateLayoutStatic then repositions the arrow and hides it.
                    applyBoardStatic(refresher.fragment, refresher.boardInfoA, refresher.boardInfoB);
                    refresher.fragment.refreshLegend(ChartDataManager.getInstance().klineList.size() + 1);
                    updateLayoutStatic(refresher.fragment);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // The right margin equals the viewport's right offset, so the end-date label
                    // lines up with the plot's right edge.
                    layoutParams.rightMargin = (int) refresher.fragment.mainChart.getViewPortHandler().offsetRight();
                    refresher.fragment.endTv.setLayoutParams(layoutParams);

                    // Ends the chart's loading state, including the one that onLoadMore sets while
                    // paging.
                    refresher.fragment.mainChart.setLoading(false);
                }
            }
        }
    }
}
