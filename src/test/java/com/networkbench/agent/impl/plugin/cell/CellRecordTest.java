package com.networkbench.agent.impl.plugin.cell;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CellRecordTest {

    private static String reported(String operatorCode, int mcc, int mnc) {
        CellRecord record = new CellRecord();
        record.operatorCode = operatorCode;
        record.mcc = mcc;
        record.mnc = mnc;
        record.asJsonObject();
        return record.operatorCode;
    }

    // The operator code is the country code joined with the network code: a matching one stays, a missing one is joined.
    @Test
    public void operatorCodeIsCountryJoinedWithNetwork() {
        assertEquals("46000", reported("46000", 460, 0));
        assertEquals("310260", reported("310260", 310, 260));
        assertEquals("46001", reported("", 460, 1));
    }
}
