/*
 * Shows a time chart for the product identified by chartCode and keeps it in step with shared
 * singletons. initChart wraps chartView in a TimeChartView as chartRenderer and loads the product
 * from ProductManager. It then either draws the history already held by ChartDataManager or asks
 * TradeService for it through requestData. EventBus subscriptions handle the replies on the main
 * thread: success stores the data and calls setChartTime and refreshData, while failure goes to
 * handleRetry or onRequestDone. The loading flag is set when a request starts and cleared by
 * refreshData, handleRetry or onRequestDone; requestData starts nothing while it is set.
 */
package ui.chart.time;

import android.graphics.Color;
import android.os.Bundle;

import session.AccountManager;
import app.order.OrderBaseActivity;
import chart.axis.LabelAxis;
import base.BaseFragment;
import app.bus.EventBus;
import chartview.TimeChartView;
import condition.eight.respond.living.PaintingStruggle;
import account.ConfigCenter;
import creature.literally.construct.expectation.PaymentIt;
import app.optional.TradeDispatcher;
import follow.sad.discourse.expand.ResistanceRequest;
import hyh.ph.bn.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.List;
import leftaxis.LeftAxis;
import limit.LimitLine;
import chartdata.ChartDataManager;
import app.network.NetworkUtils;
import model.Order;
import payment.PaymentView;
import format.PointEntry;
import app.data.ProductManager;
import chart.axis.RightAxis;
import chart6.ChartSettings;
import app.util4.TextHelper;
import trade.TradeService;

public class TimeChartFragment extends BaseFragment {

	//日志标记
	public static String className = TimeChartFragment.class.getSimpleName();
	public static String logTag = TextHelper.lookupPair("", "") +
			className + TextHelper.lookupPair("", "");

	//码ID
	public int chartCode;

	/**
	 * True from the moment requestData sends a request until a reply handler clears it. Both
	 * requestData and applyDataItem return early while it is set.
	 */
	public boolean loading = false;
	//显示行数
	public int visibleCount;
	//图表控件
	public PaintingStruggle chartView;
	//控制逻辑数据源
	public PaymentView chartRenderer;
	//商品数据
	public Order dataItem;
	
	public int selectedIndex = 0;//选中十字线X轴的偏移
	
	/**
	 * 为 true 时即使页面未恢复也允许刷新
	 */
	public boolean pendingShow = false;
	
	/**
	 * 控制是否需要刷新
	 */
	public boolean needsRefresh = false;
	
	//设置数据行引用
	public void applyDataItem(Order dataItem,PaymentIt batchkline){

		// Returns early while a request is loading, or when the renderer exists but reports
		// isLoading() as false. So the update runs only before the renderer exists or while the
		// renderer reports loading.
		if (loading || (chartRenderer != null && !chartRenderer.isLoading())){
			return;
		}
		
		// A null item leaves the previous dataItem unchanged.
		if (dataItem != null) {
			
			this.dataItem = dataItem;
			
			// Without a renderer, the item is only stored. With one, the batch goes to
			// TradeDispatcher, four strings from the item set the renderer range, and the shared
			// payments list is applied before the redraw.
			if (chartRenderer != null){
				TradeDispatcher.getInstance().processPayment(batchkline);
				String tick = dataItem.getString(TextHelper.lookupPair("", ""));
				String number = dataItem.getString(TextHelper.lookupPair("", ""));
				String derivative = dataItem.getString(TextHelper.lookupPair("", ""));
				String suffix = dataItem.getString(TextHelper.lookupPair("", ""));

				chartRenderer.setRange(tick, number, derivative, suffix);

				chartRenderer.setPayments(ChartDataManager.getInstance().payments);

				chartRenderer.invalidate();
			}
		}
	}

	public void requestData(){
		// Nothing is sent while the fragment is hidden, offline, logged out or already loading.
		// loading is set only after every check passes, so a failed check never leaves it stuck at
		// true.
		if (!this.isHidden()) {
			if (!NetworkUtils.checkNetworkOrPrompt()){
				return;
			}
			
			if (!AccountManager.getInstance().isLoggedIn()){
				return;
			}
			
			if (loading) return;
			
			showLoading(true);

			loading = true;
			// Requests visibleCount items for chartCode over the shared timeRange held in
			// ChartDataManager.
			TradeService.getInstance().requestHistory(visibleCount,
					this.chartCode,
					ChartDataManager.getInstance().timeRange,
					-1,
					0);
		}
	}
	
	/**
	 * 设置当前所在时间内X轴的选择为第几个DOT
	 * @param x
	 */
	public void setSelectedIndex(int x){
		// Repeating the current index does nothing. Without a renderer, selectedIndex stays
		// unchanged, so the same value can still be applied later. On a change, the renderer state
		// and position are updated and any highlight is cleared.
		if (x != this.selectedIndex){
			
			if (this.chartRenderer != null){
				this.chartRenderer.setState(new PointEntry(0, x));
				this.selectedIndex = x;
				this.chartRenderer.setPosition(x);
				
				//清除分割线
				clearHighlight();
			}
		}
	}
	
	/**
	 * 设置当前主图的走势图时间
	 * @param timeSeek
	 */
	public void setChartTime(int timeSeek){
		int start = timeSeek;
		//如果开盘时间参数大于0，就是以天为单位计算
		if (dataItem.getInt(TextHelper.lookupPair("", "")) > 0){
			// Example: timeSeek 1000000 with a field value of 570 gives 1000000 - 86400 + 570 * 60
			// = 947800. A field of 0 or less leaves timeSeek unchanged. dataItem must be non-null
			// here.
			start = timeSeek - 1 * 24 * 60 * 60 + dataItem.getInt(TextHelper.lookupPair("", "")) * 60;
		}

		chartRenderer.setCount(start);
	}
	
	@Override
	public int getLayoutId(){
		return R.layout.fragment_chart_time;
	}
	
	@Override
	public void initViews() {
		// The cast requires the layout's time_chart view to be a PaintingStruggle. initChart,
		// applyTheme, clearHighlight and handleRetry all use this view, so it must be set before
		// they run.
		chartView = (PaintingStruggle) rootView.findViewById(R.id.time_chart);
		
		needsRefresh = false;
	}
	
	@Override
	public void initChart() {
		//创建改变的刻度处理器
		chartRenderer = new TimeChartView(chartView, getActivity());

		// The renderer starts with whatever payments ChartDataManager already holds, which may be
		// an empty list.
		chartRenderer.setPayments(ChartDataManager.getInstance().payments);
		//取得原始的数据内容
		dataItem = ProductManager.getInstance().findById(this.chartCode);
		//如果不为空
		if (dataItem != null) {
			
			// When the product is found, one integer from it sets both the renderer state and
			// selectedIndex, and four of its strings set the range.
			chartRenderer.setState(new PointEntry(0, dataItem.getInt(TextHelper.lookupPair("", ""))));
			//设置中间点
			selectedIndex = dataItem.getInt(TextHelper.lookupPair("", ""));
			chartRenderer.setRange(
					dataItem.getString(TextHelper.lookupPair("", ""))
			, dataItem.getString(TextHelper.lookupPair("", ""))
			, dataItem.getString(TextHelper.lookupPair("", ""))
			, dataItem.getString(TextHelper.lookupPair("", "")));
		}

		// Cached data is drawn at once; otherwise a history request is made. setChartTime reads
		// dataItem, so the product must have been found above.
		if (ChartDataManager.getInstance().isDataReady()){
			
			setChartTime(ChartDataManager.getInstance().chartTime);
			
			refreshData(chartCode);
		}else{
			requestData();
		}

		// ChartSettings.initialized selects the night colors when it is true.
		applyTheme(ChartSettings.initialized);
	}

	@Override
	public void subscribeEvents() {

		//数据集改变监听
		addDisposable(EventBus.getInstance().observe(
				TextHelper.lookupPair("", ""), Bundle.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Bundle>() {
					@Override
					public void accept(@NonNull Bundle bundle) {
						if (bundle == null)
							return;

						try {
							// needsRefresh is reset on every result, before the bundle is read.
							needsRefresh = false;

							ArrayList data = (ArrayList) bundle.getSerializable(TextHelper.lookupPair("", ""));

							// An empty or missing list leaves the previous shared data in place.
							if (data != null && data.size() > 0) {
								ChartDataManager.getInstance().setData(data);
							}

							ResistanceRequest req = (ResistanceRequest) bundle.getSerializable(TextHelper.lookupPair("", ""));
							
							// A non-zero status is an error. Status 1064 with req.nShNum of 0, or
							// status 1063, clears the chart through handleRetry; any other status
							// only ends the request through onRequestDone.
							if (bundle.getInt(TextHelper.lookupPair("", "")) != 0) {
								if(req.nShNum ==0 && bundle.getInt(TextHelper.lookupPair("", ""))==1064){
				            		
				            		handleRetry(bundle.getInt(TextHelper.lookupPair("", "")));
				            		
				            	}else if(bundle.getInt(TextHelper.lookupPair("", "")) == 1063){
				            		
				            		handleRetry(bundle.getInt(TextHelper.lookupPair("", "")));
				            	}else{							
									onRequestDone(bundle.getInt(TextHelper.lookupPair("", "")));
				            	}
							} else {
								// 处理成功
								if (req != null
										&& req.uiCodeID == chartCode) {
									
									// Only a result whose uiCodeID matches chartCode is applied.
									// Its start time becomes the shared chartTime, and refreshData
									// redraws only if the bundle's code also equals chartCode.
									ChartDataManager.getInstance().chartTime = req.uiStartTime;
									
									setChartTime(ChartDataManager.getInstance().chartTime);
									
									refreshData(bundle.getInt(
											TextHelper.lookupPair("", "")));
								}
							}
						} catch (Exception e) {
							// Any exception while reading the bundle is printed and dropped, so
							// loading keeps whatever value it had.
							e.printStackTrace();
						}
					}
				}));
		
		//商品请求回调
		addDisposable(EventBus.getInstance().observe(
				TextHelper.lookupPair("", ""), Bundle.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Bundle>() {
					@Override
					public void accept(@NonNull Bundle dataModel) {
						try {
							if (dataModel != null)
								if (dataModel.getInt(TextHelper.lookupPair("", "")) == chartCode){
									
									// Only events for chartCode are handled. The item is looked up
									// by the bundle's id and applied only when it is found, when
									// pendingShow is set or the fragment is resumed, and when the
									// fragment is visible.
									Order dataItem = ProductManager
									.getInstance().findById(
											dataModel.getInt(
													TextHelper.lookupPair("", "")));

									PaymentIt data = (PaymentIt) dataModel.getSerializable(TextHelper.lookupPair("", ""));
									if (dataItem != null 
											&& (pendingShow || isResumed())){ 
										if (isVisible()){
											//商品刷新
											applyDataItem(dataItem, data);
										}
									}
								}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}));
		
		addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Bundle>() {
					@Override
					public void accept(@NonNull Bundle bundle) {

					}
				}));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
		//隐藏分割线
		clearHighlight();
		
		// Highlights are cleared on both hide and show. Becoming visible starts a new request
		// unless needsRefresh is set.
		if (!hidden){
			if (!this.needsRefresh){
				requestData();
			}
		}
	}

	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void setArguments(Bundle args){
		super.setArguments(args);

		// Reads from the bundle just stored by super.setArguments; chartCode defaults to 0 and
		// visibleCount to 14 when a key is absent.
		this.chartCode = getArguments().getInt(TextHelper.lookupPair("", ""), 0);
		//显示条数
		this.visibleCount = getArguments().getInt(TextHelper.lookupPair("", ""), 14);

	}
	
	public void setCodeAndCount(int code, int visibleCount){
		this.chartCode = code;
		//显示的条数
		this.visibleCount = visibleCount;

		// The shared data is reset before the view check, so the reset happens even when the views
		// are not yet initialised.
		ChartDataManager.getInstance().reset();

		//若还未初始化直接返回
		if (chartView == null){
			// Before chartView is set, only the new code, the count and the reset take effect;
			// initChart later reads the stored chartCode.
			return;
		}
		// 取得原始的数据内容
		dataItem = ProductManager.getInstance().findById(this.chartCode);
		// 如果不为空
		if (dataItem != null) {
			
			chartRenderer.setState(new PointEntry(0, dataItem.getInt(TextHelper.lookupPair("", ""))));
			
			//设置中间点
			selectedIndex = dataItem.getInt(TextHelper.lookupPair("", ""));
			
			chartRenderer.setRange(
					dataItem.getString(TextHelper.lookupPair("", ""))
			, dataItem.getString(TextHelper.lookupPair("", ""))
			, dataItem.getString(TextHelper.lookupPair("", ""))
			, dataItem.getString(TextHelper.lookupPair("", "")));
		}

		if (!isHidden()){
			requestData();
		}
	}

	/**
	 * 清除分时图上所有高亮线条
	 */
	public final void clearHighlight(){

		chartView.highlightValues(null);
	}

	//请求失败处理
	public void handleRetry(int type){

		// Clears the chart view, then ends the request the same way as onRequestDone and hides the
		// loading indicator.
		chartView.clear();
		
		this.loading = false;
		showLoading(false);
		onRequestDone(type);
	}
	
	public void onRequestDone(int action){
		// Clearing loading here lets requestData send another request.
		this.loading = false;

		ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", ""));

		TextHelper.lookupPair("", "").equals("" + action);
	}
	
	/**
	 * 变更页面样式
	 * @param theme
	 */
	public void applyTheme(boolean theme){
		
		LabelAxis yax = this.chartView.getXAxis();
		LeftAxis leftAxis = this.chartView.getAxisLeft();
		RightAxis rightAxis = this.chartView.getAxisRight();
	
		// true applies the night line and text colors. false uses color_line for the grid lines
		// and hides the right-axis labels by making them transparent. Each axis is updated only
		// when the chart returns it, and postInvalidate requests a redraw.
		if (theme){
			chartView.setBorderColor(getResources().getColor(R.color.color_night_line));
			
			if (yax != null){
				yax.setTextColor(getResources().getColor(R.color.color_night_text));
				yax.setGridColor(getResources().getColor(R.color.color_night_line));
				yax.setAxisLineColor(getResources().getColor(R.color.color_night_line));
			}
			
			if (leftAxis != null){
				leftAxis.setGridColor(getResources().getColor(R.color.color_night_line));
			}
			
			if (rightAxis != null){
				rightAxis.setGridColor(getResources().getColor(R.color.color_night_line));
				rightAxis.setLabelTextColor(getResources().getColor(R.color.color_night_line));
				List<LimitLine> limits =rightAxis.getLimitLines();
				if (limits != null){
					for (LimitLine line:limits)
					{
						line.setTextColor(getResources().getColor(R.color.color_night_line));
					}
				}
			}
			
			chartView.postInvalidate();
			
		}else{
			chartView.setBorderColor(getResources().getColor(R.color.color_night_text));

			if (yax != null){
				//X轴数值
				yax.setTextColor(getResources().getColor(R.color.color_night_text));
				//X轴刻度
				yax.setGridColor(getResources().getColor(R.color.color_line));
				//X轴线条
				yax.setAxisLineColor(getResources().getColor(R.color.color_line));
			}

			if (leftAxis != null){
				//左Y轴刻度线条
				leftAxis.setGridColor(getResources().getColor(R.color.color_line));
			}

			if (rightAxis != null){
				//右轴刻度线条
				rightAxis.setGridColor(getResources().getColor(R.color.color_line));
				//右Y轴的标签
				rightAxis.setLabelTextColor(Color.TRANSPARENT);
				List<LimitLine>  limits =rightAxis.getLimitLines();
				if (limits != null){//定义的界限线
					for (LimitLine line:limits)
					{
						line.setTextColor(getResources().getColor(R.color.color_line));
					}
				}
			}
			
			chartView.postInvalidate();
		}
	}
	
	public void showLoading(boolean loading){
		// The host activity must be an OrderBaseActivity; a fragment with no activity skips the
		// call.
		if (getActivity() != null){
			((OrderBaseActivity) getActivity()).onLoadedChanged(loading);
		}
	}
	
	public void refreshData(int code){
		
		// loading and the indicator are always reset, even when the code does not match and
		// nothing is redrawn.
		this.loading = false;
		showLoading(false);
		
		// Redraws only with a renderer, a code equal to chartCode and at least one shared payment.
		// dataItem must then be non-null, because its strings are read.
		if (chartRenderer != null && code == chartCode && ChartDataManager.getInstance().payments.size() > 0){
			String tick = dataItem.getString(TextHelper.lookupPair("", ""));
			String number = dataItem.getString(TextHelper.lookupPair("", ""));
			String derivative = dataItem.getString(TextHelper.lookupPair("", ""));
			String suffix = dataItem.getString(TextHelper.lookupPair("", ""));

			chartRenderer.setRange(tick, number, derivative, suffix);

			chartRenderer.setPage(chartCode);

			chartRenderer.setPayments(ChartDataManager.getInstance().payments);

			chartRenderer.invalidate();
		}
	}

}
