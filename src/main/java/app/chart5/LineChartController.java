/*
 * Styles a LineChartView and sets up its axes and markers once, then redraws it from each
 * ChartSeries given to setChartData, which onDataUpdated also reaches. Each redraw refreshes the
 * number format from the series precision and hands the series to the markers. It also rebuilds
 * the x-axis time labels from timeOffset, sets the axis ranges and turns the points into a high
 * and a low line data set. configureChart must run before applyTimeLabels or setChartData, because
 * it assigns the axis fields they use.
 */
package app.chart5;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import app.util2.Measure;
import app.util4.TextHelper;

import chart.ChartConfig;
import axis.AxisModel;
import chart.axis.HorizontalAxis;
import chart.axis.LabelAxis;
import chart.axis.RightAxis;
import chart.component.GuideLine;
import chart.data.ChartLabels;
import chart.data.ChartSegment;
import chart.data.HeaderLayer;
import chart.format.AxisLabelFormatter;
import chart.handler.ChartHandler;
import chart.listener.ResultCallback;
import chart.marker.InfoMarkerView;
import chart.marker.TooltipMarkerView;
import chart.marker.ValueMarkerView;
import chart.style.ChartStyle;
import chart.view.LineChartView;

import hyh.ph.bn.R;

import model.ChartSeries;
import model.DepthItem;

import theme.ThemeManager;

import time.TimeFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class LineChartController implements ChartHandler {

	public LineChartView chart;
	public Context context;
	/**
	 * Both data sets are rebuilt on every setChartData call that has points.
	 */
	public ChartLabels highDataSet;
	public ChartLabels lowDataSet;
	/**
	 * Replaced with a new instance by updateDecimalFormat rather than changed in place; the
	 * left-axis formatters read this field each time they format, so they follow the latest
	 * precision.
	 */
	public DecimalFormat valueFormatter;
	public ValueMarkerView markerView;
	public InfoMarkerView markerInfo;
	public TooltipMarkerView markerTooltip;
    public LabelAxis xAxis;
	public RightAxis leftAxis;
	public RightAxis rightAxis;
	public ChartSeries chartData;
	public static String unitPrefix = "";
	/**
	 * Computed once when the class is initialised, so later assignments to unitPrefix do not
	 * change it.
	 */
	public static String formattedUnit = TextHelper.lookupPair("", "") + unitPrefix + TextHelper.lookupPair("", "");

	public Integer selectedIndex = 0;
	/**
	 * Base timestamp for the x-axis labels; it is read only when buildTimeLabels runs.
	 */
	public int timeOffset = 0;

	//x轴时间标签，key 为数据下标
	public SparseArray<String> timeLabels;

	/**
	 * Order matters: configureChart assigns xAxis before applyTimeLabels uses it, and
	 * valueFormatter exists before InfoMarkerView receives it, so that marker holds the formatter
	 * current at construction.
	 */
	public LineChartController(LineChartView newChart, Context context) {
		super();
		this.chart = newChart;
		this.context = context;
		configureChart();
		timeLabels = buildTimeLabels();
		applyTimeLabels(timeLabels);
		valueFormatter = new DecimalFormat(TextHelper.lookupPair("", ""));
		markerView = new ValueMarkerView(this.context, R.layout.mymarkerview);
		markerInfo = new InfoMarkerView(this.context, R.layout.mymarkerview, valueFormatter);
		markerTooltip = new TooltipMarkerView(this.context, R.layout.mymarkerview);
		chart.setMarker(markerView, markerInfo, markerTooltip);
	}

	/**
	 * Builds the pattern by appending one lookup piece per decimal place after a fixed prefix,
	 * while zero gets its own pattern. For decimal 3 the prefix is followed by three copies; a
	 * negative count skips the loop and gets the prefix alone.
	 */
	public final void updateDecimalFormat(int decimal) {
		StringBuilder decimalString = new StringBuilder();
		for (int i = 0; i < decimal; i++) {
			decimalString.append(TextHelper.lookupPair("", ""));
		}
		if (decimal == 0) {
			valueFormatter = new DecimalFormat(TextHelper.lookupPair("", ""));
		} else {
			valueFormatter = new DecimalFormat(TextHelper.lookupPair("", "") + decimalString.toString());
		}
	}

	/**
	 * Treats range as a count of decimal places: rebuilds valueFormatter, installs a left-axis
	 * formatter that reads that field, and gives the same formatter to the chart.
	 */
	@Override
	public void onRangeChanged(int range) {
		updateDecimalFormat(range);
		leftAxis.setFormatter(new AxisLabelFormatter() {
			@Override
			public String format(float value, AxisModel axis) {
				return valueFormatter.format(value);
			}
		});
		chart.setValueFormat(valueFormatter);
	}

	/**
	 * Besides styling, this assigns xAxis, leftAxis and rightAxis, which the other methods
	 * dereference, so it has to run first.
	 */
	public final void configureChart() {

		chart.setMinOffset(0.f);
		chart.setExtraBottomOffset(12.f);
		//禁用缩放
		chart.setScaleEnabled(false);
		//不包围边框
		chart.setDrawBorders(false);
		//边界颜色
		chart.setBorderColor(ThemeManager.getInstance().lineColor);
		//去除描述
		chart.setDescription("");
		//去除图例
		chart.getLegend().setEnabled(false);
		//关闭日志
		chart.setLogEnabled(false);
		/* ===== 左侧y轴 ===== */
		//y轴颜色--网格线
		chart.getRendererLeftYAxis().setGridColor(ThemeManager.getInstance().gridColor);
		//座标字体--- color
		chart.getRendererLeftYAxis().setTextColor(ThemeManager.getInstance().axisTextColor);
		//y轴 座标value textSize
		chart.getRendererLeftYAxis().setTextSize(ThemeManager.getInstance().axisTextSize);

		/* ===== 右侧y轴 ===== */
        //y轴颜色--网格线
		chart.getRendererRightYAxis().setGridColor(ThemeManager.getInstance().gridColor);
		//座标字体--- color
		chart.getRendererRightYAxis().setTextColor(ThemeManager.getInstance().axisTextColor);
		//y轴 座标value textSize
		chart.getRendererRightYAxis().setTextSize(ThemeManager.getInstance().axisTextSize);

		/* ===== X 轴 ===== */
		xAxis = chart.getXAxis();
		xAxis.setAxisLineColor(ThemeManager.getInstance().lineColor);
		xAxis.setDrawGridLines(true);
		xAxis.setPosition(HorizontalAxis.Position.BOTTOM);
        xAxis.setGridDashedLine(4.f, 3.0f, 0.f);

		/* ===== left 轴 ===== */
		leftAxis = chart.getAxisLeft();
		leftAxis.setAxisLineColor(ThemeManager.getInstance().lineColor);
		leftAxis.setLabelCount(7, true);
		leftAxis.setDrawGridLines(true);
		leftAxis.setDrawAxisLine(true);
		leftAxis.setGridDashedLine(4.f, 3.0f, 0.f);
		leftAxis.setDrawZeroLine(false);
		leftAxis.setLabelAlignment(AxisModel.LabelAlignment.OUTSIDE_CHART);

		/* ===== right 轴 ===== */
		rightAxis = chart.getAxisRight();
		rightAxis.setLabelCount(7, true);
		rightAxis.setDrawGridLines(true);

		// Right-axis labels use a fixed pattern that does not depend on the series precision, and
		// a new DecimalFormat is created for each label.
		rightAxis.setFormatter(new AxisLabelFormatter() {
			@Override
			public String format(float value, AxisModel axis) {
				DecimalFormat formatter = new DecimalFormat(TextHelper.lookupPair("", ""));
				return formatter.format(value);
			}
		});
		rightAxis.setDrawAxisLine(false);
		rightAxis.setDrawZeroLine(false);
		rightAxis.setLabelAlignment(AxisModel.LabelAlignment.OUTSIDE_CHART);
		xAxis.setGridColor(ThemeManager.getInstance().lineColor);
		xAxis.setAxisLineColor(ThemeManager.getInstance().lineColor);
		xAxis.setTextColor(ThemeManager.getInstance().labelColor);
		leftAxis.setGridColor(ThemeManager.getInstance().lineColor);
		leftAxis.setTextColor(ThemeManager.getInstance().labelColor);
		rightAxis.setAxisLineColor(ThemeManager.getInstance().lineColor);
		rightAxis.setTextColor(ThemeManager.getInstance().labelColor);

		// callbacks
		chart.setOnChartValueSelectedListener(new ResultCallback() {

            @Override
            public void onSelected(Measure e, int dataSetIndex, ChartStyle style) {
                chart.highlightValues(new ChartStyle[]{style});
            }

            @Override
            public void onCleared() {
                chart.highlightValue(null);
            }
        });

	}

	/**
	 * Precision is applied first, so the formatters are ready before labels are drawn. With no
	 * points the method only sets the no-data text and returns without calling setData, so ranges
	 * and data sets from an earlier call are not replaced here.
	 */
	public void setChartData(ChartSeries chartData) {
		this.chartData = chartData;

		/* ===== 由于精度变化，刷新数值格式 ===== */
		onRangeChanged(chartData.getPrecision());

		/* ===== 刷新 markerView 数据 ===== */
		refreshMarker(chartData);

		/* ===== 填充时间数据 ===== */
		timeLabels = buildTimeLabels();
		applyTimeLabels(timeLabels);

		/* ===== 填充座标数据 ===== */
		Log.e(TextHelper.lookupPair("", ""), chartData.getPoints().size() + TextHelper.lookupPair("", ""));
		if (chartData.getPoints().size() == 0) {
			chart.setNoDataText(TextHelper.lookupPair("", ""));
			return;
		}


		// A flat left series (min equals max) sets only the left minimum and starts the right axis
		// at 0. The tiny addition keeps the right maximum above the minimum, so a rightMax of 0
		// still gives a range of 0 to 0.000001.
		if (chartData.getLeftMin() == chartData.getLeftMax()) {
			leftAxis.setMinimum((float)chartData.getLeftMin());
			rightAxis.setMaximum(chartData.getRightMax() + 0.000001f);
			rightAxis.setMinimum(0.0f);
		} else {
			leftAxis.setMinimum((float) chartData.getLeftMin());
			leftAxis.setMaximum((float) chartData.getLeftMax());
			rightAxis.setMinimum(chartData.getRightMin());
			rightAxis.setMaximum(chartData.getRightMax());
		}

		leftAxis.setFormatter(new AxisLabelFormatter() {
			@Override
			public String format(float value, AxisModel axis) {
				return valueFormatter.format(value);
			}
		});

		// The zero guide line is added only once; later calls find it already present, so lines do
		// not pile up across refreshes.
		if (rightAxis.getLimitLines().size() < 1) {
			GuideLine limitLine = new GuideLine(0.0f);
			limitLine.setLineColor(ThemeManager.getInstance().lineColor);
			limitLine.setLineWidth(0.5F);
			rightAxis.addGuideLine(limitLine);
		}

		/* ===== 分钟时间数据 ===== */
		ArrayList<Measure> highData = new ArrayList<>();
		ArrayList<Measure> lowData = new ArrayList<>();
		ArrayList<Measure> zeroData = new ArrayList<>();

		ArrayList<Integer> drawIndex = new ArrayList<>();

		Log.e(TextHelper.lookupPair("", ""), Integer.toString(drawIndex.size()));

		// i and rawIndex advance together, and a null point becomes a NaN entry at x = i. When the
		// label at i is non-empty and contains the marker text, i is advanced once first, so the
		// entry takes the next point and index, and from then on rawIndex trails i by one. With
		// the default labels the keys checked are 0, 360, 720, 1080 and 1440.
		for (int i = 0, rawIndex = 0; i < chartData.getPoints().size(); i++, rawIndex++) {
			if (chartData.getPoints().get(rawIndex) == null) {
				highData.add(new Measure(Float.NaN, i));
				lowData.add(new Measure(Float.NaN, i));
			} else {
				//命中时间标签时跳过当前下标
				if (!TextUtils.isEmpty(timeLabels.get(i)) && timeLabels.get(i).contains(TextHelper.lookupPair("", ""))) {
					i++;
				}
				highData.add(new Measure(chartData.getPoints().get(i).high, i));
				lowData.add(new Measure(chartData.getPoints().get(i).low, i));
			}
		}

		highDataSet = new ChartLabels(highData, TextHelper.lookupPair("", ""));
		lowDataSet = new ChartLabels(lowData, TextHelper.lookupPair("", ""));

		highDataSet.setHighlightEnabled(false);
		lowDataSet.setHighlightEnabled(false);

		highDataSet.setHighlightLineWidth(0.F);
		lowDataSet.setHighlightLineWidth(0.F);
		highDataSet.setColor(ThemeManager.getInstance().highLineColor);
		lowDataSet.setColor(ThemeManager.getInstance().lowLineColor);
		highDataSet.setCircleColor(ThemeManager.getInstance().highLineColor);
		//圆点-去除
		lowDataSet.setDrawCircles(false);
		// Only the high line is filled, with the theme fill colour at alpha 60.
		highDataSet.setDrawFilled(true);
		highDataSet.setFillColor(ThemeManager.getInstance().fillColor);

		//填充透明度
		highDataSet.setFillAlpha(60);
		highDataSet.setAxisSide(AxisModel.Side.LEFT);

		ArrayList<ChartConfig> dataSets = new ArrayList<>();
		dataSets.add(highDataSet);
		dataSets.add(lowDataSet);

		// The x labels are the 1441 empty slots from createLabelArray; the sets are passed with
		// high first and low second.
		HeaderLayer lineData = new HeaderLayer(Arrays.asList(createLabelArray()), dataSets);

		chart.setData(lineData);
		chart.invalidate();
	}

	//每6小时一个时间标签，共5个
	public final SparseArray<String> buildTimeLabels() {
		// Keys step by 360 while timestamps step by 21600, one index per 60 timestamp units; for i
		// = 2 the key is 720 and the timestamp is timeOffset + 43200. The last key, 1440, is the
		// final slot of the 1441-entry label array.
		SparseArray<String> time = new SparseArray<String>();
		for (int i = 0; i < 5; i++) {
			int timesTamp = timeOffset + i * 3600 * 6;
			time.put(i * 60 * 6, TimeFormatter.getInstance().format(timesTamp));
		}
		return time;
	}

	public static LineChartController create(LineChartView newChart, Context context) {
		return new LineChartController(newChart, context);
	}



	/**
	 * Only stores the value; the labels are rebuilt from it at the next setChartData.
	 */
	@Override
	public void setTimeOffset(int timeOffset) {
		//时间偏移值
		this.timeOffset = timeOffset;
	}

	@Override
	public void onItemSelected(DepthItem idList, ChartSegment lineData, ChartSegment highlight) {

	}

	@Override
	public void onNothingSelected() {

	}

	@Override
	public void onAxisChanged(ChartSegment axisData, boolean showDollar) {

	}

	@Override
	public void onItemChanged(DepthItem depthItem, ChartSegment lastVisible, ChartSegment highlight) {

	}

	@Override
	public void onCountChanged(int count) {

	}

	@Override
	public void onDataUpdated(ChartSeries depthChart) {
		setChartData(depthChart);
	}

	/**
	 * 1440 + 1 so that indices 0 through 1440, both label ends, exist; all entries are null.
	 */
	public String[] createLabelArray() {
		int total = 1440 + 1;

		return new String[total];
	}

	public final void refreshMarker(ChartSeries chartData) {
		chart.setMarker(markerView, markerInfo, markerTooltip, chartData);
	}

	/**
	 * Needs xAxis, so it works only after configureChart has run.
	 */
	public void applyTimeLabels(SparseArray<String> easyLabels) {
        xAxis.setLabels(easyLabels);
    }
}
