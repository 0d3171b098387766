package position;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import all.decide.lunch.venture.WellQuestionActivity;
import app.core.MainApplication;
import base.BaseActivity;
import click.ClickGuard;
import hyh.ph.bn.R;
import records.RecordCache;

// The positions list: a row tapped after the list it was bound from has shrunk.
@RunWith(RobolectricTestRunner.class)
public class TradeListAdapterTest {

    @Test
    public void tapsOnARowWhosePositionIsGoneOpenNothing() {
        MainApplication.getApp().startFlag = false;
        BaseActivity screen = Robolectric.buildActivity(WellQuestionActivity.class).setup().get(); // any screen holding the list
        RecordCache.getInstance().loadRecords("[{\"\":1}]"); // one open position, as the terminal's list fills it
        TradeListAdapter adapter = new TradeListAdapter(screen, null);
        adapter.initItems();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        adapter.onBindViewHolder(row, 0);

        RecordCache.getInstance().loadRecords("[]"); // the position closed: the list refreshes before the row is bound again
        adapter.initItems();
        ClickGuard.lastClickTime = 0;
        row.itemView.findViewById(R.id.close_btn).performClick();
        ClickGuard.lastClickTime = 0;
        row.itemView.findViewById(R.id.rl_content).performClick();

        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
