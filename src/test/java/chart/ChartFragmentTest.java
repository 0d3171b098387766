/*
 * Checks that ChartFragment.updateSymbolPeriod passes a code id and kline type to its period chart
 * fragment, even for id -1.
 */
package chart;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import periodchart.PeriodChartFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChartFragmentTest {

    @Test
    public void updateSymbolPeriodToAProductNotYetLoadedStillSwitchesTheChart() {
        ChartFragment chart = new ChartFragment();
        chart.timeFragment = new PeriodChartFragment();

        // Both values must come through unchanged: -1 and 3.
        chart.updateSymbolPeriod(-1, 3);

        assertEquals(-1, chart.timeFragment.codeId);
        assertEquals(3, chart.timeFragment.klineType);
    }
}
