/*
 * Builds highlight candidates for a bubble chart at one x position. It visits every data set of
 * every layer in the chart's combined data and skips sets whose hasSpan() is false. Each y value
 * at xPos is converted to pixels through that set's transformer, and a LayoutSpec is kept for each
 * value whose pixel y is not NaN.
 */
package app.chart.highlight2;

import java.util.ArrayList;
import java.util.List;

import app.chart.highlight.ChartHighlighter;
import app.filter.FilterChain;
import app.font.FontSpan;
import app.layout.LayoutSpec;
import chart4.ChartData;
import chartview.BubbleHost;

public class HighlightProvider extends ChartHighlighter<BubbleHost> {
    public HighlightProvider(BubbleHost chart) {
        super(chart);
    }

    @Override
    public List<LayoutSpec> buildEntries(int xPos, int yDir) {
        List<LayoutSpec> result = new ArrayList<>();

        float[] pos = new float[2];
        List<ChartData> layers = ((FilterChain) chart.getData()).getLayers();

        for (int i = 0; i < layers.size(); i++) {
            for (int j = 0; j < layers.get(i).getDataSetCount(); j++) {
                FontSpan set = layers.get(i).getDataSetByIndex(j);

                if (!set.hasSpan()) {
                    continue;
                }

                float val = 0;
                float[] yVals = set.getPositions(xPos);

                for (float v : yVals) {
                    val = v;
                    // pos[0] stays 0 throughout, so only the y coordinate carries a value. The
                    // same array is reused for every value and overwrites the previous result.
                    pos[1] = val;
                    chart.getTransformer(set.getAlignment()).pointValuesToPixel(pos);

                    if (!Float.isNaN(pos[1])) {
                        result.add(new LayoutSpec(pos[1], val, i, j, set));
                    }
                }
            }
        }

        return result;
    }
}
