/*
 * Drives a pair of linked stock charts: the main (left) chart shows prices as candles, OHLC bars
 * or a close-price line with the main indicator lines on top, and the second (right) chart shows
 * the sub indicator lines. setData passes each chart through bindChart, which builds x labels and
 * data layers from KlineData, sets zoom limits and a scroll position, and then syncViewports lines
 * the two charts up horizontally. Live ticks come in through onEntryChanged, which appends a new
 * bar, and onEntryAdded, which replaces the last bar through updateEntry. The constructor styles
 * both charts, cross-links their highlights and gestures and gives both the same marker views. The
 * shared format field drives axis labels and prices until setDecimalPlaces swaps it.
 */
package app.chart6;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import session.AccountManager;
import bardata.BarItemList;
import chart.listener.ResultCallback;
import candle.CandleSet;
import chart.ChartConfig;
import chart4.ChartData;
import chart.data.ChartLabels;
import charttype.ChartType;
import app.filter.FilterChain;
import chart.style2.StyleSource;
import chart.format.AxisLabelFormatter;
import gesture.SyncedGestureListener;
import handler.ChartHandler;
import chart.style.ChartStyle;
import app.list.SingleItemList;
import kline.KlineData;
import chart.data.HeaderLayer;
import app.log2.Logger2;
import app.util2.Measure;
import app.model.RangeItem;
import quote.PriceTick;
import renderer.RightAxisRenderer;
import app.util4.TextHelper;
import app.theme.ThemeColors;
import time.TimeFormatter;
import chartutil.ChartUtils;
import app.chart3.AxisBase;
import axis.AxisModel;
import zoom.ZoomMatrix;

import com.base.common.GTConfig;

import condition.vessel.refugee.critical.TypicalWhere;

import creature.ball.founder.lock.RelativelyLower;

import follow.western.downtown.layer.RadicalRise;

import hyh.ph.bn.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import old.cognitive.quietly.warm.RoutineCivilian;
import old.scholarship.retire.DistinctTruck;
import old.soul.apartment.title.GreateSomewhere;
import old.soul.brush.CouldQuite;

public class ChartController implements ChartHandler {
    /**
     * Both charts get identical styling from styleChart; leftChart is the main price chart and
     * rightChart holds the sub indicators.
     */
    public CouldQuite leftChart, rightChart;
    public Context context;
    /**
     * The last KlineData that bindChart accepted with a non-empty record list; it stays null until
     * then, and refresh and appendData return early while it is null.
     */
    public KlineData data;
    public static String prefix = "";
    /**
     * Static initializer: title is built once when the class loads, so a later change to prefix
     * does not change title.
     */
    public static String title = TextHelper.lookupPair("", "") + prefix + TextHelper.lookupPair("", "");
    /**
     * These three fields are overwritten on every styleChart call, so after the constructor they
     * refer to rightChart's axes, and bindChart's label-count calls on rightAxis reach that chart.
     */
    public AxisBase xAxis;
    public AxisModel leftAxis;
    public AxisModel rightAxis;
    /**
     * Target number of labels across the visible width; calcOffsetScale divides the label count by
     * it to get the x zoom, e.g. 360 labels / 36 = scale 10.
     */
    public float spacing = 36;
    public float offset = 0;

    public TypicalWhere leftMarker, rightMarker;
    public GreateSomewhere marker;
    /**
     * Replaced as a whole by updateFormat; the anonymous axis formatters read this field at draw
     * time, so a new instance affects later labels without reinstalling them.
     */
    public DecimalFormat format;
    /**
     * Record counts at the previous bind of each chart, used by bindChart to pick the scroll
     * index; both reset to zero when the time unit changes.
     */
    public int leftCount = 0, rightCount = 0;
    /**
     * Last seen time unit code; formatByTimeUnit uses it to choose between the time and the date
     * pattern for live ticks.
     */
    public int timeUnit = 0;

    @Override
    public void appendData(RadicalRise lines, boolean isLeftOrMain) {
        // With no data loaded there is nothing to attach the indicator to, so the call is ignored.
        if (lines == null || data == null) {
            return;
        }
        // The indicator is stored on data and the whole chart data is rebuilt by applyData; that
        // method neither notifies nor redraws the chart.
        if (isLeftOrMain) {
            data.setMainIndicator(lines);
            applyData(leftChart, true);
        } else {
            data.setSubIndicator(lines);
            applyData(rightChart, false);
        }
    }

    @Override
    public void onEntryChanged(PriceTick tick, RadicalRise mainLines, RadicalRise subLines) {
        // The tick reaches the chart while tick.time still holds the raw value; the next line
        // replaces it with the formatted label.
        leftChart.appendTick(tick);
        // tick.time must be a decimal epoch-seconds string, or Long.parseLong throws
        // NumberFormatException; after this line the tick carries the display label instead.
        tick.time = formatByTimeUnit(Long.parseLong(tick.time));

        FilterChain chartData = leftChart.getData();
        // The combined chart data and each layer keep their own label lists, so the new label is
        // added to both.
        chartData.addLabel(tick.time);

        // Only one price layer gets the tick, checked in the order candle, bar, line, which
        // matches refresh and bindChart: they set at most one of the fourth and fifth layers, and
        // line mode keeps the price set inside the first layer.
        if (chartData.getFourthLayer() != null) {
            ChartData candleData = chartData.getFourthLayer();
            candleData.addLabel(tick.time);
            // The new bar sits at the last label index, e.g. a layer holding 100 labels after the
            // add puts it at x = 99.
            int idx = candleData.getLabels().size() - 1;
            RangeItem barentry = new RangeItem(idx, tick.high, tick.low, tick.open, tick.close);
            ((StyleSource) (candleData.getDataSets().get(0))).addEntry(barentry);

        } else if (chartData.getFifthLayer() != null) {
            ChartData barData = chartData.getFifthLayer();
            barData.addLabel(tick.time);
            int idx = barData.getLabels().size() - 1;
            RangeItem barentry = new RangeItem(idx, tick.high, tick.low, tick.open, tick.close);
            ((StyleSource) (barData.getDataSets().get(0))).addEntry(barentry);

        } else {
            // In line mode the close-price series lives in the first layer and is looked up there
            // by its label.
            ChartData lineData = chartData.getFirstLayer();
            lineData.addLabel(tick.time);
            int idx = lineData.getLabels().size() - 1;
            Measure entry2 = new Measure(tick.close, idx);
            ((ChartConfig) (lineData.getDataSetByLabel(TextHelper.lookupPair("", ""), true))).addEntry(entry2);
        }
        ChartData lineData = chartData.getFirstLayer();
        lineData.addLabel(tick.time);
        // Each main indicator line adds only its newest value, placed at the newest label index of
        // the first layer.
        for (DistinctTruck line : mainLines.mLineList) {
            String lineName = line.mName;
            int idx = lineData.getLabels().size() - 1;
            int size = line.mLineData.mLines.size() - 1;
            // A line with no values has size -1 here and is skipped so get(size) is not called.
            if (size == -1) {
                continue;
            }
            double ma5 = line.mLineData.mLines.get(size).doubleValue();
            Measure entry2 = new Measure((float) ma5, idx);
            ((ChartConfig) (lineData.getDataSetByLabel(lineName, true))).addEntry(entry2);

        }

        leftChart.notifyDataSetChanged();
        leftChart.invalidate();

        // Any exception in the sub-chart update stops it and is ignored here, leaving the main
        // chart already updated and redrawn.
        try {
            FilterChain chart2Data = rightChart.getData();
            chart2Data.addLabel(tick.time);
            int idx = 0;
            ChartData lineData2 = chart2Data.getFirstLayer();
            lineData2.addLabel(tick.time);
            for (DistinctTruck line : subLines.mLineList) {
                String lineName2 = line.mName;
                idx = lineData2.getLabels().size() - 1;
                int size2 = line.mLineData.mLines.size() - 1;
                // This loop has no empty-line check, so a line with no values throws
                // IndexOutOfBoundsException, which the catch below absorbs.
                double ma5_2 = line.mLineData.mLines.get(size2).doubleValue();
                Measure entry2 = new Measure((float) ma5_2, idx);
                ((ChartConfig) (lineData2.getDataSetByLabel(lineName2, true))).addEntry(entry2);
            }
            rightChart.notifyDataSetChanged();
            rightChart.invalidate();
        } catch (Exception e) {
        }
    }

    @Override
    public void onEntryAdded(PriceTick tick, RadicalRise mainLines, RadicalRise subLines) {
        // An added entry replaces the current last bar and rebuilds the indicator entries rather
        // than adding a label; refreshLastTick then passes the tick to the main chart.
        updateEntry(tick, mainLines, subLines);
        leftChart.refreshLastTick(tick);
    }

    @Override
    public void refresh() {
        if (data == null) {
            return;
        }
        // Rebuilds only the main chart from the stored data, reading the chart type from
        // AccountManager each time; a type other than the three handled leaves chartData with no
        // layers.
        ArrayList<String> xV = buildLabels(data);
        FilterChain chartData = new FilterChain(xV);
        if (AccountManager.getInstance().getChartType() == ChartType.BAR) {
            chartData.setFifthLayer(buildBarData(data));

            HeaderLayer lineData = buildLineData(data, true);
            chartData.setFirstLayer(lineData);
            leftChart.getXAxis().setLineChartMode(false);
        } else if (AccountManager.getInstance().getChartType() == ChartType.CANDLE) {
            chartData.setFourthLayer(buildCandleData(data));

            HeaderLayer lineData = buildLineData(data, true);
            chartData.setFirstLayer(lineData);
            leftChart.getXAxis().setLineChartMode(false);
        } else if (AccountManager.getInstance().getChartType() == ChartType.LINE) {
            HeaderLayer lineData = buildLineData(data, true);
            lineData.getDataSets().addAll(buildPriceLine(data));
            chartData.setFirstLayer(lineData);
            // Line-chart mode is switched on only for the close-price line, matching bindChart's
            // choice.
            leftChart.getXAxis().setLineChartMode(true);
        }
        leftChart.setData(chartData);
        leftChart.notifyDataSetChanged();
        leftChart.invalidate();
    }

    /**
     * Order matters: both charts are styled before the listeners link them, and format must exist
     * before the marker views that take it are created.
     */
    public ChartController(Context context, CouldQuite chart, CouldQuite chart2) {
        this.context = context;
        this.leftChart = chart;
        this.rightChart = chart2;

        styleChart(leftChart);
        styleChart(rightChart);
        setListeners();

        format = new DecimalFormat(TextHelper.lookupPair("", ""));

        int markerid = R.layout.mymarkerview;
        leftMarker = new TypicalWhere(context, markerid, format);
        rightMarker = new TypicalWhere(context, markerid, format);
        marker = new GreateSomewhere(context, markerid);

        // The same three marker objects are handed to both charts, so the two charts show shared
        // marker views.
        leftChart.setMarker(leftMarker, marker, rightMarker);
        rightChart.setMarker(leftMarker, marker, rightMarker);
    }

    /**
     * Builds the pattern from a base fragment plus one fragment per decimal place, e.g. decimal 3
     * appends three fragments; zero uses a separate pattern, and a negative count appends nothing
     * but still takes the second branch.
     */
    public final void updateFormat(int decimal) {
        StringBuilder sd = new StringBuilder();
        for (int i = 0; i < decimal; i++) {
            sd.append(TextHelper.lookupPair("", ""));
        }
        if (decimal == 0) {
            format = new DecimalFormat(TextHelper.lookupPair("", ""));
        } else {
            format = new DecimalFormat(TextHelper.lookupPair("", "") + sd.toString());
        }
    }

    public static ChartController create(Context context, CouldQuite chart, CouldQuite chart2) {
        return new ChartController(context, chart, chart2);
    }

    /**
     * The argument is treated as a decimal count: it goes through setDecimalPlaces, and then
     * right-axis formatters that read the format field at draw time are installed on both charts.
     */
    @Override
    public void applyTimeRange(int decimal) {
        setDecimalPlaces(decimal);
        leftChart.getAxisRight().setValueFormatter(new AxisLabelFormatter() {
            @Override
            public String formatLabel(float value, AxisModel axis) {
                return format.format(value);
            }
        });
        rightChart.getAxisRight().setValueFormatter(new AxisLabelFormatter() {
            @Override
            public String formatLabel(float value, AxisModel axis) {
                return format.format(value);
            }
        });
    }

    @Override
    public void setDecimalPlaces(int decimal) {
        // The new format is built first so that the formatters and setPriceFormat below pick up
        // the new instance.
        updateFormat(decimal);
        leftChart.getAxisRight().setValueFormatter(new AxisLabelFormatter() {
            @Override
            public String formatLabel(float value, AxisModel axis) {
                return format.format(value);
            }
        });
        rightChart.getAxisRight().setValueFormatter(new AxisLabelFormatter() {
            @Override
            public String formatLabel(float value, AxisModel axis) {
                return format.format(value);
            }
        });
        // The charts receive the current format instance, so a later change of precision needs
        // another call here.
        leftChart.setPriceFormat(format);
        rightChart.setPriceFormat(format);
    }

    @Override
    public void setData(KlineData data) {
        // Highlights are cleared before rebinding so that a stale selection does not refer to
        // entries of the old data.
        leftChart.highlightValues(null);
        rightChart.highlightValues(null);

        // A new time unit resets both counts, so bindChart scrolls each chart to its latest record
        // instead of an offset taken from the old series.
        if (data.getTimeUnit() != timeUnit) {
            timeUnit = data.getTimeUnit();
            leftCount = 0;
            rightCount = 0;
        }
        // The main chart is bound first: its pass reads the sub chart's current label count and
        // scale to keep the zoom. syncViewports runs after each bind because each bind changes
        // that chart's offsets.
        bindChart(data, leftChart, true);
        syncViewports();
        bindChart(data, rightChart, false);
        syncViewports();

    }

    @Override
    public void onTabChanged(int tabIdx) {

    }

    /**
     * Overwrites the newest bar in place, removing the last price entry and adding one built from
     * the tick at the same last index, and then rebuilds every indicator line from its full value
     * list; no labels are added, so label counts stay the same.
     */
    public final void updateEntry(PriceTick tick, RadicalRise mainLines, RadicalRise subLines) {
        FilterChain chartData = leftChart.getData();
        if (chartData.getFourthLayer() != null) {
            ChartData candleData = chartData.getFourthLayer();
            int idx = candleData.getLabels().size() - 1;
            RangeItem barentry = new RangeItem(idx, tick.high, tick.low, tick.open, tick.close);
            ((StyleSource) (candleData.getDataSets().get(0))).removeLast();
            ((StyleSource) (candleData.getDataSets().get(0))).addEntry(barentry);

        } else if (chartData.getFifthLayer() != null) {
            ChartData barData = chartData.getFifthLayer();
            int idx = barData.getLabels().size() - 1;
            RangeItem barentry = new RangeItem(idx, tick.high, tick.low, tick.open, tick.close);
            ((StyleSource) (barData.getDataSets().get(0))).removeLast();
            ((StyleSource) (barData.getDataSets().get(0))).addEntry(barentry);

        } else {
            ChartData lineData = chartData.getFirstLayer();
            int idx = lineData.getLabels().size() - 1;
            Measure entry2 = new Measure(tick.close, idx);
            ((ChartConfig) (lineData.getDataSetByLabel(TextHelper.lookupPair("", ""), true))).removeLast();
            ((ChartConfig) (lineData.getDataSetByLabel(TextHelper.lookupPair("", ""), true))).addEntry(entry2);
        }

        ChartData lineData = chartData.getFirstLayer();
        for (DistinctTruck line : mainLines.mLineList) {
            String lineName = line.mName;
            ((ChartConfig) (lineData.getDataSetByLabel(lineName, true))).clear();
            int count = chartData.getLabelCount();
            // Indicator values are right-aligned to the labels, e.g. 100 labels and 80 values give
            // startIdx 20 and entries at x 20..99; with 120 values startIdx is -20, k runs 0..99
            // and reads values 20..119, so only the newest 100 are kept.
            int startIdx = count - line.mLineData.mLines.size();
            for (int k = 0; k < line.mLineData.mLines.size() + startIdx; k++) {
                if (k >= startIdx) {
                    double ma5 = line.mLineData.mLines.get(k - startIdx).doubleValue();
                    Measure entry2 = new Measure((float) ma5, k);
                    ((ChartConfig) (lineData.getDataSetByLabel(lineName, true))).addEntry(entry2);
                }
            }
        }

        FilterChain chart2Data = rightChart.getData();
        ChartData lineData2 = chart2Data.getFirstLayer();
        for (DistinctTruck line : subLines.mLineList) {
            String lineName2 = line.mName;
            ((ChartConfig) (lineData2.getDataSetByLabel(lineName2, true))).clear();
            int count2 = chart2Data.getLabelCount();
            // The sub chart is aligned by its own label count, not the main chart's.
            int startIdx2 = count2 - line.mLineData.mLines.size();
            for (int k = 0; k < line.mLineData.mLines.size() + startIdx2; k++) {
                if (k >= startIdx2) {
                    double ma5_2 = line.mLineData.mLines.get(k - startIdx2).doubleValue();
                    Measure entry2 = new Measure((float) ma5_2, k);
                    ((ChartConfig) (lineData2.getDataSetByLabel(lineName2, true))).addEntry(entry2);
                }
            }
        }
    }

    /**
     * Timestamps are epoch seconds, scaled to milliseconds for Date; a new SimpleDateFormat is
     * made per call with the default locale and time zone.
     */
    public final String formatDate(long timestamp) {
        Date dates = new Date(timestamp * 1000);
        SimpleDateFormat timeformat = new SimpleDateFormat(TextHelper.lookupPair("", ""));
        String formattedtime = timeformat.format(dates);
        return formattedtime;
    }

    /**
     * Same seconds-to-milliseconds conversion as formatDate, but with the pattern used for the
     * intraday units.
     */
    public final String formatTime(long timestamp) {
        Date dates = new Date(timestamp * 1000);
        SimpleDateFormat timeformat = new SimpleDateFormat(TextHelper.lookupPair("", ""));
        String formattedtime = timeformat.format(dates);
        return formattedtime;
    }

    /**
     * Units 5, 6 and 7 use formatTime; 1, 2, 3, 4, 35, 37 and 38 use formatDate; any other code
     * returns null, which onEntryChanged then stores as the tick label.
     */
    public final String formatByTimeUnit(long timestamp) {
        if (timeUnit == 7) {
            return formatTime(timestamp);
        } else if (timeUnit == 6) {
            return formatTime(timestamp);
        } else if (timeUnit == 5) {
            return formatTime(timestamp);
        } else if (timeUnit == 38) {
            return formatDate(timestamp);
        } else if (timeUnit == 37) {
            return formatDate(timestamp);
        } else if (timeUnit == 4) {
            return formatDate(timestamp);
        } else if (timeUnit == 3) {
            return formatDate(timestamp);
        } else if (timeUnit == 2) {
            return formatDate(timestamp);
        } else if (timeUnit == 1) {
            return formatDate(timestamp);
        } else if (timeUnit == 35) {
            return formatDate(timestamp);
        }
        return null;
    }

    /**
     * creates a set of labels given a stock
     */

    public ArrayList<String> buildLabels(KlineData source) {
        // One label per kline for the same unit groups as formatByTimeUnit, formatted by the
        // TimeFormatter singleton; an unlisted unit adds no labels, so the list is shorter than
        // the kline list.
        ArrayList<String> labels = new ArrayList<String>();
        for (int i = 0; i < source.getKlines().size(); i++) {
            if (source.getTimeUnit() == 7) {
                labels.add(TimeFormatter.getInstance().formatTime(((RelativelyLower) source.getKlines().get(i)).priceTime));
            } else if (source.getTimeUnit() == 6) {
                labels.add(TimeFormatter.getInstance().formatTime(((RelativelyLower) source.getKlines().get(i)).priceTime));
            } else if (source.getTimeUnit() == 5) {
                labels.add(TimeFormatter.getInstance().formatTime(((RelativelyLower) source.getKlines().get(i)).priceTime));
            } else if (source.getTimeUnit() == 38) {
                labels.add(TimeFormatter.getInstance().formatDate(((RelativelyLower) source.getKlines().get(i)).priceTime));
            } else if (source.getTimeUnit() == 37) {
                labels.add(TimeFormatter.getInstance().formatDate(((RelativelyLower) source.getKlines().get(i)).priceTime));
            } else if (source.getTimeUnit() == 4) {
                labels.add(TimeFormatter.getInstance().formatDate(((RelativelyLower) source.getKlines().get(i)).priceTime));
            } else if (source.getTimeUnit() == 3) {
                labels.add(TimeFormatter.getInstance().formatDate(((RelativelyLower) source.getKlines().get(i)).priceTime));
            } else if (source.getTimeUnit() == 2) {
                labels.add(TimeFormatter.getInstance().formatDate(((RelativelyLower) source.getKlines().get(i)).priceTime));
            } else if (source.getTimeUnit() == 1) {
                labels.add(TimeFormatter.getInstance().formatDate(((RelativelyLower) source.getKlines().get(i)).priceTime));
            } else if (source.getTimeUnit() == 35) {
                labels.add(TimeFormatter.getInstance().formatDate(((RelativelyLower) source.getKlines().get(i)).priceTime));
            }

        }
        return labels;
    }

    /**
     * Initialize chart for the layout
     */
    public final void styleChart(CouldQuite chart) {
        chart.setDrawBorders(true);
        chart.setBorderWidth(0.5f);
        chart.setMinOffset(0);
        chart.setExtraRightOffset(5f);
        chart.setExtraBottomOffset(15f);
        chart.setBorderColor(ThemeColors.getInstance().borderColor);
        chart.setDescription("");

        chart.setDragEnabled(true);

        // Only horizontal zoom and drag are allowed, and the y range follows the visible entries
        // because auto min/max scaling is on.
        chart.setScaleYEnabled(false);
        chart.setAutoScaleMinMaxEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(true);
        chart.setLogEnabled(false);

        chart.getLegend().setEnabled(false);

        xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        // Alpha 0 makes the x-axis labels fully transparent: they are still laid out and take
        // space at the bottom but are not visible.
        xAxis.setTextColor(Color.argb(0, 255, 255, 255));

        xAxis.setPosition(AxisBase.Position.BOTTOM);
        xAxis.setGridColor(ThemeColors.getInstance().borderColor);

        // Every data set built here depends on the left axis, whose labels, line and grid are all
        // hidden; visible price labels come from the right axis.
        leftAxis = chart.getAxisLeft();

        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);

        leftAxis.setGridColor(ThemeColors.getInstance().borderColor);
        leftAxis.setLabelPosition(AxisModel.LabelAlignment.INSIDE_CHART);

        rightAxis = chart.getAxisRight();
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(true);
        rightAxis.setTextColor(ThemeColors.getInstance().textColor);
        rightAxis.setGridColor(ThemeColors.getInstance().borderColor);
        rightAxis.setLabelPosition(AxisModel.LabelAlignment.OUTSIDE_CHART);
        // Dashed grid of 3 units drawn, 4 skipped; the label count is forced to exactly 5 until
        // bindChart changes it.
        rightAxis.enableGridDashedLine(3.00f, 4.00f, 0f);
        rightAxis.setLabelCount(5, true);

        // The right axis is drawn by RightAxisRenderer, using the chart's viewport and right-axis
        // transformer.
        chart.setRendererRightYAxis(new RightAxisRenderer(chart.getViewPortHandler(),
                rightAxis, chart.getTransformer(AxisModel.AxisDependency.RIGHT)));

        chart.setDragDecelerationEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.92f);
    }

    /**
     * Rebuilds the data of the given chart from the current data set.
     */

    public final void applyData(CouldQuite chart, boolean isLeft) {
        // Builds the same layers as bindChart for the chosen chart, but does not touch axis mode,
        // zoom or scroll, and does not redraw.
        ArrayList<String> xV = buildLabels(data);
        FilterChain chartData = new FilterChain(xV);

        if (isLeft) {
            if (AccountManager.getInstance().getChartType() == ChartType.BAR) {
                chartData.setFifthLayer(buildBarData(data));
                chartData.setFirstLayer(buildLineData(data, isLeft));
            } else if (AccountManager.getInstance().getChartType() == ChartType.CANDLE) {
                chartData.setFourthLayer(buildCandleData(data));
                chartData.setFirstLayer(buildLineData(data, isLeft));
            } else if (AccountManager.getInstance().getChartType() == ChartType.LINE) {
                HeaderLayer lineData = buildLineData(data, isLeft);
                lineData.getDataSets().addAll(buildPriceLine(data));
                chartData.setFirstLayer(lineData);
            }
            chart.setData(chartData);
        } else {
            // The sub chart holds only its indicator lines, taken from the sub indicator.
            HeaderLayer lineData = buildLineData(data, isLeft);
            chartData.setFirstLayer(lineData);
            chart.setData(chartData);
        }
    }

    /**
     * Builds the candlestick data from the given data set.
     */

    public SingleItemList buildCandleData(KlineData source) {
        // One entry per kline at x = its index, with lastPrice as the close; RangeItem takes high,
        // low, open and close in the order onEntryChanged uses for live ticks.
        ArrayList<RangeItem> entries = new ArrayList<RangeItem>();

        for (int i = 0; i < source.getKlines().size(); i++) {
            entries.add(new RangeItem(i, (float) ((RelativelyLower) source.getKlines().get(i)).highPrice,
                    (float) ((RelativelyLower) source.getKlines().get(i)).lowPrice,
                    (float) ((RelativelyLower) source.getKlines().get(i)).openPrice,
                    (float) ((RelativelyLower) source.getKlines().get(i)).lastPrice));

        }
        CandleSet candleDataSet = new CandleSet(entries, TextHelper.lookupPair("", ""));
        candleDataSet.setDrawHorizontalHighlight(false);
        candleDataSet.setDrawVerticalHighlight(false);
        candleDataSet.setHighlightEnabled(false);
        candleDataSet.setHighlightColor(ThemeColors.getInstance().candleHighlightColor);
        candleDataSet.setDrawValues(false);

        candleDataSet.setShadowColor(ThemeColors.getInstance().shadowColor);
        candleDataSet.setDecreasingColor(ThemeColors.getInstance().decreasingColor);
        candleDataSet.setIncreasingColor(ThemeColors.getInstance().increasingColor);
        candleDataSet.setShadowWidth(0.5f);
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL_AND_STROKE);

        // A stored boolean setting picks hollow (stroke) or filled bodies for rising candles;
        // falling candles are always filled.
        if (GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false)) {
            candleDataSet.setIncreasingPaintStyle(Paint.Style.STROKE);
        } else {
            candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        }
        candleDataSet.setShadowColorSameAsCandle(true);
        candleDataSet.setAxisDependency(AxisModel.AxisDependency.LEFT);
        // The candle layer gets its own freshly built label list, separate from the combined chart
        // data's list.
        return new SingleItemList(buildLabels(source), candleDataSet);
    }

    /**
     * Binds the data to the given chart and restores its zoom and position.
     */

    public void bindChart(KlineData data, CouldQuite chart, boolean isMain) {

        // Records whether the zoom limits were already applied before setData, so they are applied
        // exactly once per bind.
        boolean mode = false;
        // A stored count at or above the new record count is reset, e.g. 200 stored and 200 new
        // gives 0, so the view moves to index 199, the latest record.
        if (isMain && leftCount >= data.getRecords().size()) {
            leftCount = 0;
        } else if (!isMain && rightCount >= data.getRecords().size()) {
            rightCount = 0;
        }

        // An empty or new chart starts at 36 visible labels; when the main chart is rebound,
        // spacing becomes the current visible label count, e.g. 300 labels at scaleX 5 gives 60,
        // which keeps the zoom level. Binding the sub chart reuses the value left by the main
        // pass.
        if (chart.getData() == null || chart.getData().getLabelCount() == 0) {
            spacing = 36f;
        } else if (isMain && rightChart.getVisibility() == View.VISIBLE) {
            spacing = rightChart.getData().getLabelCount() / rightChart.getScaleX();
        } else if (isMain && rightChart.getVisibility() != View.VISIBLE) {
            spacing = leftChart.getData().getLabelCount() / leftChart.getScaleX();
        }

        // With no records the chart shows the no-data text and keeps its old data, and the data
        // field is not replaced.
        if (data.getRecords().size() == 0) {
            chart.setNoDataText(TextHelper.lookupPair("", ""));
            return;
        }
        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + spacing);
        this.data = data;

        ArrayList<String> xV = buildLabels(data);
        FilterChain chartData = new FilterChain(xV);

        if (isMain) {
            if (AccountManager.getInstance().getChartType() == ChartType.BAR) {
                chartData.setFifthLayer(buildBarData(data));
                chartData.setFirstLayer(buildLineData(data, isMain));
                leftChart.getXAxis().setLineChartMode(false);
            } else if (AccountManager.getInstance().getChartType() == ChartType.CANDLE) {
                chartData.setFourthLayer(buildCandleData(data));
                chartData.setFirstLayer(buildLineData(data, isMain));
                leftChart.getXAxis().setLineChartMode(false);
            } else if (AccountManager.getInstance().getChartType() == ChartType.LINE) {
                HeaderLayer lineData = buildLineData(data, isMain);
                lineData.getDataSets().addAll(buildPriceLine(data));
                chartData.setFirstLayer(lineData);
                leftChart.getXAxis().setLineChartMode(true);
            }
            // Each marker line is switched by a stored boolean setting that defaults to shown.
            chart.setShowHighLowMark(GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), true));
            chart.setShowLastPriceLine(GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), true));
            chart.setShowPositionLine(GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), true));
            chart.setShowOrderLine(GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), true));
            rightAxis.setLabelCount(5, true);

        } else {
            HeaderLayer lineData = buildLineData(data, isMain);
            chartData.setFirstLayer(lineData);
            // The sub chart is flagged as not main and its axis gets only 2 forced labels, against
            // 5 for the main chart.
            chart.setMain(false);
            rightAxis.setLabelCount(2, true);
        }

        ZoomMatrix vph = chart.getViewPortHandler();
        // Initial zoom keeps spacing labels visible, e.g. 360 labels / 36 = 10.
        float scaleAmount = calcOffsetScale(xV.size());

        // Limits let the zoom show between 25 and 187 labels, e.g. 374 labels gives a maximum
        // scale of 14.96 and a minimum of 2. They are applied before setData when the sub chart
        // has no data or more labels than the new record count, and after it otherwise.
        if (rightChart.getData() == null || rightChart.getData().getLabelCount() > data.getRecords().size()) {
            vph.setMaxScale(xV.size() / 25f);
            vph.setMinScale(xV.size() / 187f);
            vph.getMatrix().setScale(scaleAmount, 1f);
            mode = true;
        }

        chart.setData(chartData);
        setMarkers(chart);

        if (!mode) {
            vph.setMaxScale(xV.size() / 25f);
            vph.setMinScale(xV.size() / 187f);
            vph.getMatrix().setScale(scaleAmount, 1f);
        }

        // Scrolls to record size - previous count - 1, e.g. 250 records after 200 gives index 49,
        // then stores the new size for the next bind.
        if (isMain) {
            chart.moveViewToIndex(data.getRecords().size() - leftCount - 1);
            leftCount = data.getRecords().size();
        } else {
            chart.moveViewToIndex(data.getRecords().size() - rightCount - 1);
            rightCount = data.getRecords().size();
        }
    }

    public final List<ChartConfig> buildPriceLine(KlineData source) {
        List<ChartConfig> prices = new ArrayList<>();
        List<Measure> buyPrices = new ArrayList<Measure>();

        // One close-price point per kline of data at x = index, using lastPrice.
        for (int i = 0; i < data.getKlines().size(); i++) {
            double buyPrice = ((RelativelyLower) data.getKlines().get(i)).lastPrice;
            buyPrices.add(new Measure((float) buyPrice, i));
        }
        ChartLabels pricesLine = new ChartLabels(buyPrices, TextHelper.lookupPair("", ""));
        pricesLine.setLineMode(ChartLabels.LabelFormatter.LINE);
        // The price line has a fixed black color, thin width and no highlight, so selection comes
        // from the indicator lines.
        pricesLine.setColor(Color.BLACK);
        pricesLine.setDrawCircles(false);
        pricesLine.setDrawValues(false);
        pricesLine.setDrawHorizontalHighlight(false);
        pricesLine.setDrawVerticalHighlight(false);
        pricesLine.setHighlightEnabled(false);
        pricesLine.setAxisDependency(AxisModel.AxisDependency.LEFT);
        pricesLine.setLineWidth(0.5f);

        prices.add(pricesLine);
        return prices;
    }

    /**
     * Creates the indicator lines of the main or the sub chart.
     */

    public final HeaderLayer buildLineData(KlineData source, boolean isMain) {
        // Builds one line set per indicator line of the main or sub indicator, right-aligned to
        // the kline count the same way as updateEntry.
        List<ChartConfig> sets = new ArrayList<ChartConfig>();
        final RadicalRise masets;
        if (isMain) {
            masets = source.getMainIndicator();
        } else {
            masets = source.getSubIndicator();
        }
        for (int i = 0; i < masets.mLineList.size(); i++) {
            List<Measure> values = new ArrayList<Measure>();
            // Offset of the first value, e.g. 100 klines and 95 values give idx 5 and entries at x
            // 5..99; extra values beyond the kline count push idx below zero and keep only the
            // newest ones.
            int idx = source.getKlines().size() - masets.mLineList.get(i).mLineData.mLines.size();
            for (int k = 0; k < masets.mLineList.get(i).mLineData.mLines.size() + idx; k++) {
                if (k >= idx) {
                    double ma5 = masets.mLineList.get(i).mLineData.mLines.get(k - idx).doubleValue();
                    values.add(new Measure((float) ma5, k));
                }
            }

            ChartLabels ma = new ChartLabels(values, masets.mLineList.get(i).mName);
            // Type codes 0, 3 and 6 choose the line, stick or dot style; any other code keeps the
            // set's default mode.
            switch (masets.mLineList.get(i).mType) {
                case 0:
                    ma.setLineMode(ChartLabels.LabelFormatter.LINE);
                    break;
                case 3:
                    ma.setLineMode(ChartLabels.LabelFormatter.STICK);
                    break;
                case 6:
                    ma.setLineMode(ChartLabels.LabelFormatter.DOT);
                    break;
            }
            ma.setColor(masets.mLineList.get(i).mColor);
            ma.setDrawCircles(false);
            ma.setDrawValues(false);

            // Only the first line of each chart can be highlighted, so the crosshair and the
            // selection callbacks in setListeners are driven by that line.
            if (i == 0) {
                ma.setDrawHorizontalHighlight(true);
                ma.setDrawVerticalHighlight(true);
                ma.setHighlightEnabled(true);
            } else {
                ma.setDrawHorizontalHighlight(false);
                ma.setDrawVerticalHighlight(false);
                ma.setHighlightEnabled(false);
            }
            ma.setHighlightColor(ThemeColors.getInstance().highlightColor);
            ma.setAxisDependency(AxisModel.AxisDependency.LEFT);
            ma.setLineWidth(0.5f);
            sets.add(ma);
        }
        // The line layer gets its own freshly built label list.
        HeaderLayer lineData = new HeaderLayer(buildLabels(source), sets);
        return lineData;
    }

    /**
     * Builds the OHLC bar data from the given data set.
     */

    public BarItemList buildBarData(KlineData source) {
        // Built like buildCandleData, but with setShowCandleBar(false) and the general highlight
        // color.
        ArrayList<RangeItem> entries = new ArrayList<RangeItem>();

        for (int i = 0; i < source.getKlines().size(); i++) {
            entries.add(new RangeItem(i, (float) ((RelativelyLower) source.getKlines().get(i)).highPrice,
                    (float) ((RelativelyLower) source.getKlines().get(i)).lowPrice,
                    (float) ((RelativelyLower) source.getKlines().get(i)).openPrice,
                    (float) ((RelativelyLower) source.getKlines().get(i)).lastPrice));

        }
        CandleSet candleDataSet = new CandleSet(entries, TextHelper.lookupPair("", ""));
        candleDataSet.setDrawHorizontalHighlight(false);
        candleDataSet.setDrawVerticalHighlight(false);
        candleDataSet.setHighlightEnabled(false);

        candleDataSet.setHighlightColor(ThemeColors.getInstance().highlightColor);
        candleDataSet.setDrawValues(false);
        candleDataSet.setShowCandleBar(false);
        candleDataSet.setShadowColor(ThemeColors.getInstance().shadowColor);
        candleDataSet.setDecreasingColor(ThemeColors.getInstance().decreasingColor);
        candleDataSet.setIncreasingColor(ThemeColors.getInstance().increasingColor);
        candleDataSet.setShadowWidth(0.5f);

        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL_AND_STROKE);
        if (GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false)) {
            candleDataSet.setIncreasingPaintStyle(Paint.Style.STROKE);
        } else {
            candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        }
        candleDataSet.setShadowColorSameAsCandle(true);
        candleDataSet.setAxisDependency(AxisModel.AxisDependency.LEFT);

        return new BarItemList(buildLabels(source), candleDataSet);
    }

    public final float calcOffsetScale(int size) {
        // Float division: spacing 0 would give Infinity rather than an exception.
        return size / spacing;
    }

    /**
     * Gives both charts the same right offset so that their x positions line up.
     */

    public final void syncViewports() {
        // Both charts are set to the larger of their remaining right offsets, in pixels, with the
        // left offset 0 and the main chart's bottom; the chart with the larger value also gets the
        // difference, in dp, as extra right offset. Equal values change nothing. E.g. left 40 px
        // and right 60 px: both use 60, and rightChart gets dp(20) extra.
        float leftTop = leftChart.getViewPortHandler().getTop();
        float leftRight = leftChart.getViewPortHandler().getRemainingRight();
        float rightRight = rightChart.getViewPortHandler().getRemainingRight();
        float leftBottom = leftChart.getViewPortHandler().getRemainingBottom();
        float rightBottom = rightChart.getViewPortHandler().getRemainingBottom();
        float rightTop = rightChart.getViewPortHandler().getTop();
        float fviewWidth = 0;

        if (rightRight < leftRight) {
            fviewWidth = leftRight - rightRight;
            fviewWidth = ChartUtils.convertPixelsToDp(fviewWidth);
            leftChart.setExtraRightOffset(fviewWidth);
            leftChart.setViewPortOffsets(0, leftTop, leftRight, leftBottom);
            rightChart.setViewPortOffsets(0, rightTop, leftRight, leftBottom);

        } else if (rightRight > leftRight) {
            fviewWidth = rightRight - leftRight;
            fviewWidth = ChartUtils.convertPixelsToDp(fviewWidth);
            rightChart.setExtraRightOffset(fviewWidth);
            leftChart.setViewPortOffsets(0, leftTop, rightRight, leftBottom);
            rightChart.setViewPortOffsets(0, rightTop, rightRight, leftBottom);
        }
    }

    public final void setListeners() {
        // Selection on the main chart highlights the sub chart through a copy of the highlight
        // with the same type, color and size and Float.MAX_VALUE as the second argument.
        ResultCallback as = new ResultCallback() {
            @Override
            public void onResult(Measure entry, int dataSetIndex, ChartStyle h) {
                ChartStyle h2 = new ChartStyle(h.getType(), Float.MAX_VALUE, h.getColor(), h.getSize());
                rightChart.highlightLinked(new ChartStyle[]{h2});
            }

            @Override
            public void onFinished() {
                rightChart.highlightValues(null);
                // On deselect the sub highlight is cleared and the main chart's selected index is
                // set past its last label.
                leftChart.updateSelectedIndex(leftChart.getData().getLabelCount() + 1);
            }
        };
        ResultCallback sa = new ResultCallback() {
            @Override
            public void onResult(Measure entry, int dataSetIndex, ChartStyle h) {
                ChartStyle h2 = new ChartStyle(h.getType(), Float.MAX_VALUE, h.getColor(), h.getSize());
                leftChart.highlightLinked(new ChartStyle[]{h2});
            }

            @Override
            public void onFinished() {
                // On sub deselect a main highlight, if any, is cleared; otherwise only the sub
                // chart's marker is hidden.
                if (leftChart.getHighlighted() != null) {
                    leftChart.highlightValues(null);
                    leftChart.updateSelectedIndex(leftChart.getData().getLabelCount() + 1);
                } else {
                    rightChart.hideMarker();
                }

            }
        };
        // Each gesture listener is given the other chart as its target, so pans and zooms on
        // either chart are passed to the other.
        SyncedGestureListener cslLeft = new SyncedGestureListener(leftChart, new RoutineCivilian[]{rightChart});
        SyncedGestureListener cslRight = new SyncedGestureListener(rightChart, new RoutineCivilian[]{leftChart});
        leftChart.setOnChartGestureListener(cslLeft);
        leftChart.setOnChartValueSelectedListener(as);
        rightChart.setOnChartGestureListener(cslRight);
        rightChart.setOnChartValueSelectedListener(sa);
    }

    public final void setMarkers(CouldQuite chart) {
        // The markers get the chart's current data and the stored KlineData, so they must be set
        // again after each setData, as bindChart does.
        chart.setMarker(leftMarker, marker, rightMarker, chart.getData(), data);
    }
}
