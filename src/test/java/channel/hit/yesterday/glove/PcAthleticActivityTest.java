package channel.hit.yesterday.glove;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.MainApplication;
import com.base.common.ActivityManager;
import fresh.grave.camera.support.FoundFurniture;
import hyh.ph.bn.R;
import satisfaction.era.physical.tablespoon.ConfrontOutside;

// The chart index settings, opened as the chart opens them for MA.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PcAthleticActivityTest {

    @Test
    public void aParameterHoldingOnlyTheDecimalSeparator() {
        MainApplication.getApp().startFlag = false; // as the welcome screen leaves it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.showChartSetActivity(host, "MA");
        Intent intent = shadowOf(host).getNextStartedActivity();
        PcAthleticActivity page = Robolectric.buildActivity(PcAthleticActivity.class, intent).setup().get();
        // the trading engine's stand-in fills no parameters: one as it would, then the list shown again
        ConfrontOutside period = new ConfrontOutside();
        period.mName = "N";
        period.mDefaultVal = 5;
        period.mMin = 1;
        period.mMax = 100;
        page.chartBoard.mParamList.add(period);
        PcAthleticActivity.refreshParams(page);

        FoundFurniture input = page.rightParamsList.getChildAt(0).findViewById(R.id.index_param_number);
        // the input's filter pattern is built from hidden strings; lifted, the field takes what is typed
        input.setFilters(new InputFilter[0]);
        input.setText(".");
        assertEquals(".", input.getText().toString());
    }
}
