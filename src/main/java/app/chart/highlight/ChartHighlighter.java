package app.chart.highlight;

import android.util.Log;

import app.layout.LayoutSpec;
import app.font.FontSpan;
import chart.style.ChartStyle;
import condition.eight.respond.living.FullRangeChart;

import java.util.ArrayList;
import java.util.List;

import app.util4.TextHelper;
import chartutil.ChartUtils;
import old.soul.brush.VisibleRangeChart;
import axis.AxisModel.AxisDependency;
import chartview.BubbleHost;

public class ChartHighlighter<T extends BubbleHost>
{
    /** instance of the chart */
    public T chart;

    /**
     * constructor
     *
     * @param chart the chart to highlight on
     */
    public ChartHighlighter(T chart)
    {
        this.chart = chart;
    }

    /**
     * Returns a ChartStyle that corresponds to the given pixel coordinates (x- and y-value),
     * with the value kept inside the left axis range.
     *
     * @param x x-pixel position
     * @param y y-pixel position
     * @return the highlight for the touched position
     */
    public ChartStyle getHighlight(float x, float y)
    {
        int xIndex = getXIndexForPixel(x);

        LayoutSpec closest = getClosestEntry(xIndex, y, -1) ;
        float minValue = 0, maxValue = 0;
        if (chart instanceof FullRangeChart) {
            minValue = ((FullRangeChart) chart).getAxisLeft().getAxisMinimum();
            maxValue = ((FullRangeChart) chart).getAxisLeft().getAxisMaximum();
        }else if(chart instanceof VisibleRangeChart){
            minValue = ((VisibleRangeChart) chart).getAxisLeft().getAxisMinimum();
            maxValue = ((VisibleRangeChart) chart).getAxisLeft().getAxisMaximum();
        }
        if (closest == null) {
            if(chart instanceof FullRangeChart) {
                if(xIndex<0) {
                    xIndex = 0 ;
                }else if(xIndex>=chart.getData().getDataSetByIndex(0).getEntryCount()-1){
                    xIndex = chart.getData().getDataSetByIndex(0).getEntryCount()-1;
                }

                if (getValueForPixel(y) >= maxValue) {
                    return new ChartStyle(xIndex, maxValue, 0, 0) ;
                } else if (getValueForPixel(y) <= minValue) {
                    return new ChartStyle(xIndex, minValue, 0, 0) ;
                }else{
                    return new ChartStyle(xIndex, getValueForPixel(y), 0, 0);
                }

            }else if(chart instanceof VisibleRangeChart){
                int lastEntry = chart.getHighestVisibleXIndex();
                int firstEntry = chart.getLowestVisibleXIndex();
                Log.e(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + lastEntry);
                Log.e(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + firstEntry);
                Log.e(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + xIndex);

                if (xIndex < firstEntry) {
                    xIndex = firstEntry;
                }else if(xIndex >= lastEntry){
                    xIndex = lastEntry ;
                }
                if (getValueForPixel(y) >= maxValue) {
                    return new ChartStyle(xIndex, maxValue, 0, 0);
                } else if (getValueForPixel(y) <= minValue) {
                    return new ChartStyle(xIndex, minValue, 0, 0);
                }else{
                    return new ChartStyle(xIndex, getValueForPixel(y), 0, 0);
                }
            }else{
                if (getValueForPixel(y) >= maxValue) {
                    return new ChartStyle(xIndex, maxValue, 0, 0);
                } else if (getValueForPixel(y) <= minValue) {
                    return new ChartStyle(xIndex, minValue, 0, 0);
                }
            }
        }
        if(chart instanceof VisibleRangeChart){
            int lastEntry = chart.getHighestVisibleXIndex();
            int firstEntry = chart.getLowestVisibleXIndex();
            Log.e(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + lastEntry);
            Log.e(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + firstEntry);
            Log.e(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + xIndex);
            if (xIndex < firstEntry) {
                xIndex = firstEntry;
            }else if(xIndex >= lastEntry){
                xIndex = lastEntry ;
            }
            if (getValueForPixel(y) >= maxValue) {
                return new ChartStyle(xIndex, maxValue, closest.spanStart, closest.spanCount);
            } else if (getValueForPixel(y) <= minValue) {
                return new ChartStyle(xIndex, minValue, closest.spanStart, closest.spanCount);
            }else{
                return new ChartStyle(xIndex, getValueForPixel(y), closest.spanStart, closest.spanCount) ;
            }

        }else{

            if (getValueForPixel(y) >= maxValue) {
                return new ChartStyle(xIndex, maxValue, 0, 0);
            } else if (getValueForPixel(y) <= minValue) {
                return new ChartStyle(xIndex, minValue, 0, 0);
            }else{
                return new ChartStyle(xIndex, getValueForPixel(y), closest.spanStart, closest.spanCount);
            }
        }
    }

    /**
     * Returns the LayoutSpec at the given xIndex that is closest to the given y-value.
     *
     * @param xIndex x-index to look at
     * @param yVal y-pixel position to compare with
     * @param stackIndex data set index to use, or -1 for all
     * @return the closest entry
     */
    public LayoutSpec getClosestEntry(int xIndex, float yVal, int stackIndex)
    {
        List<LayoutSpec> entries = buildEntries(xIndex, stackIndex);

        float leftdiff = ChartUtils.getMinimumDistance(entries, yVal, AxisDependency.LEFT);
        float rightdiff = ChartUtils.getMinimumDistance(entries, yVal, AxisDependency.RIGHT);

        AxisDependency axis = leftdiff < rightdiff ? AxisDependency.LEFT : AxisDependency.RIGHT;

        LayoutSpec closest = ChartUtils.getClosestDetail(entries, yVal, axis);

        return closest;
    }

    /**
     * Builds a list of all LayoutSpec entries that correspond to the given x-index and the
     * given stack-index from all datasets.
     *
     * @param xIndex x-index to look at
     * @param stackIndex data set index to use, or -1 for all
     * @return the entries found
     */
    public List<LayoutSpec> buildEntries(int xIndex, int stackIndex)
    {
        List<LayoutSpec> entries = new ArrayList<LayoutSpec>();

        if (chart.getData() == null)
            return entries;

        float[] vals = new float[2];

        int dataSetCount = chart.getData().getDataSetCount();

        for (int i = 0; i < dataSetCount; i++) {

            if(stackIndex > -1 && stackIndex != i)
                continue;

            FontSpan  set = chart.getData().getDataSetByIndex(i);

            if (set.isHighlightEnabled()) {

                float[] sVals = set.getValuesForXIndex(xIndex);

                for (float value : sVals) {
                    if (!Float.isNaN(value)) {

                        vals[1] = value;

                        chart.getTransformer(set.getAxisDependency()).valuesToPixels(vals);

                        // no nan entries
                        if (!Float.isNaN(vals[1]))
                            entries.add(new LayoutSpec(vals[1], value , i , set));
                    }
                }
            }
        }

        return entries;
    }

    /**
     * Returns the x-index for the given x-pixel position.
     *
     * @param xPos x-pixel position
     * @return the x-index
     */
    public int getXIndexForPixel(float xPos)
    {
        float[] vals = new float[2];

        vals[0] = xPos;

        AxisDependency axis = AxisDependency.LEFT;

        // convert the pixel position with the left axis transformer
        chart.getTransformer(axis).pixelsToValues(vals);

        return Math.round(vals[0]);
    }

    /**
     * Returns the y-value for the corresponding y-pixel position.
     *
     * @param yPos y-pixel position
     * @return the y-value
     */
    public float getValueForPixel(float yPos)
    {
        float[] vals = new float[2];

        vals[1] = yPos;

        AxisDependency axis = AxisDependency.LEFT;

        chart.getTransformer(axis).pixelsToValues(vals);

        return vals[1];
    }

}
