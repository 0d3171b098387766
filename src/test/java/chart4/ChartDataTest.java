/*
 * Checks that ChartData keeps Y ranges per axis side: a LEFT set spanning 1 to 10 and a RIGHT set
 * spanning 100 to 200 must not leak into each other's min and max. Data sets are dynamic proxies
 * of FontSpan, so only the methods the proxy's switch names give values.
 */
package chart4;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.font.FontSpan;
import app.util2.Measure;
import axis.AxisModel.AxisDependency;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChartDataTest {

    /** A data set of three entries on one axis, spanning min..max. */
    @SuppressWarnings("unchecked")
    private static FontSpan<Measure> dataSet(AxisDependency side, float min, float max) {
        // Any method outside the switch gets null, and a call to one declared with a primitive
        // return type would throw NullPointerException from the proxy.
        return (FontSpan<Measure>) Proxy.newProxyInstance(FontSpan.class.getClassLoader(), new Class<?>[]{FontSpan.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSize": return 3;
                        case "getHeight": return min;
                        case "getWidth": return max;
                        case "getAlignment": return side;
                        default: return null;
                    }
                });
    }

    @Test
    public void eachAxisRangeHoldsOnlyTheDataSetsOnThatAxis() {
        // The trailing braces make an anonymous subclass, so ChartData is built this way whether
        // or not it is abstract.
        ChartData<FontSpan<Measure>> data = new ChartData<FontSpan<Measure>>(Arrays.asList("a", "b", "c"),
                Arrays.asList(dataSet(AxisDependency.LEFT, 1f, 10f), dataSet(AxisDependency.RIGHT, 100f, 200f))) {
        };

        // Mixing the two sides would give a LEFT range of 1 to 200 instead.
        assertEquals(1f, data.getYMin(AxisDependency.LEFT), 0f);
        assertEquals(10f, data.getYMax(AxisDependency.LEFT), 0f);
        assertEquals(100f, data.getYMin(AxisDependency.RIGHT), 0f);
        assertEquals(200f, data.getYMax(AxisDependency.RIGHT), 0f);
    }
}
