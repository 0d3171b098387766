package app.chart.highlight;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.font.FontSpan;
import axis.AxisModel;
import chart4.ChartData;
import chartview.BubbleHost;
import condition.eight.respond.living.FullRangeChart;
import old.soul.brush.VisibleRangeChart;
import transform.Transformer;
import zoom.ZoomMatrix;

// Where a touch with no entry under it is highlighted.
@RunWith(RobolectricTestRunner.class)
public class ChartHighlighterTest {

    /** 100 entries 10 px apart, none of them highlighted by itself; values 0..100 on the left axis. */
    static class Chart implements BubbleHost {
        final Transformer transformer = new Transformer(new ZoomMatrix());
        final AxisModel axis = new AxisModel();
        final FontSpan<?> set = (FontSpan<?>) Proxy.newProxyInstance(FontSpan.class.getClassLoader(),
                new Class<?>[]{FontSpan.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (method.getName().equals("getSize") || method.getName().equals("getEntryCount")) return 100;
                    if (type == boolean.class) return false;
                    return type == int.class ? (Object) 0 : type == float.class ? (Object) 0f : null;
                });
        final ChartData<?> data = new ChartData<FontSpan<?>>(Collections.<String>emptyList(), Collections.singletonList(set)) {
        };

        Chart(float firstEntryPixel) {
            transformer.valueMatrix.setScale(10, 1);
            transformer.valueMatrix.postTranslate(firstEntryPixel, 0);
            axis.axisMaximum = 100;
        }

        public ChartData<?> getData() { return data; }
        public Transformer getTransformer(AxisModel.AxisDependency side) { return transformer; }
        public int getLowestVisibleXIndex() { return 50; }
        public int getHighestVisibleXIndex() { return 80; }
        public float getXChartMax() { return 100; }
        public AxisModel getAxisLeft() { return axis; }
    }

    static class ScrolledChart extends Chart implements VisibleRangeChart {
        ScrolledChart(float firstEntryPixel) { super(firstEntryPixel); }
    }

    static class WholeChart extends Chart implements FullRangeChart {
        WholeChart(float firstEntryPixel) { super(firstEntryPixel); }
    }

    @Test
    public void touchLeftOfTheFirstVisibleEntryHighlightsThatEntry() {
        // scrolled to entries 50..80, entry 50 at 80 px: the touch at 60 px is on the axis labels left of it
        ScrolledChart chart = new ScrolledChart(80 - 500);

        assertEquals(50, new ChartHighlighter<BubbleHost>(chart).getHighlight(60, 50).type);
    }

    @Test
    public void touchLeftOfTheFirstEntryOfAWholeChartHighlightsTheFirstEntry() {
        // entry 0 at 80 px: the touch at 60 px is on the axis labels left of it
        WholeChart chart = new WholeChart(80);

        assertEquals(0, new ChartHighlighter<BubbleHost>(chart).getHighlight(60, 50).type);
    }
}
