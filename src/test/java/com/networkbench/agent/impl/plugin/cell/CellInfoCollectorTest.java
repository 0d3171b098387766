/*
 * Checks that `sortBySignal` orders cell records by their rsrp reading and puts cells reading 0
 * after the measured ones. The collector is built from its `Context` constructor through
 * reflection. The `sorted` helper sorts a copy of the given records and returns their rsrp values
 * in the sorted order.
 */
package com.networkbench.agent.impl.plugin.cell;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CellInfoCollectorTest {

    /**
     * Only rsrp is set, so the sort has nothing else to compare.
     */
    private static CellRecord cell(int rsrp) {
        CellRecord record = new CellRecord();
        record.rsrp = rsrp;
        return record;
    }

    private static List<Integer> sorted(CellInfoCollector collector, CellRecord... records) {
        // The copy is a mutable list, since `sortBySignal` reorders the list it is given.
        List<CellRecord> list = new ArrayList<>(Arrays.asList(records));
        collector.sortBySignal(list);
        List<Integer> rsrps = new ArrayList<>();
        for (CellRecord record : list) {
            rsrps.add(record.rsrp);
        }
        return rsrps;
    }

    // Cells with no signal reading (rsrp 0) go after the measured ones, whatever order they came in.
    @Test
    public void cellsWithoutSignalSortLastInEitherOrder() throws Exception {
        Constructor<CellInfoCollector> constructor = CellInfoCollector.class.getDeclaredConstructor(Context.class);
        // The constructor is opened with `setAccessible`, so the test can create a collector
        // itself.
        constructor.setAccessible(true);
        CellInfoCollector collector = constructor.newInstance(RuntimeEnvironment.getApplication());

        // For example, the input 0, -100, -80 comes out as -80, -100, 0: the stronger reading goes
        // first and the zero reading last.
        assertEquals(Arrays.asList(-80, -100, 0), sorted(collector, cell(0), cell(-100), cell(-80)));
        // An input already in final order comes out unchanged, so the result doesn't depend on the
        // input order.
        assertEquals(Arrays.asList(-80, -100, 0), sorted(collector, cell(-80), cell(-100), cell(0)));
    }
}
