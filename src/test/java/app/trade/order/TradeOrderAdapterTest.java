package app.trade.order;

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
import app.data.ProductManager;
import app.trade.position2.PositionListAdapter;
import app.ui.BaseRecyclerAdapter;
import base.BaseActivity;
import click.ClickGuard;
import hyh.ph.bn.R;
import model.Order;

// The two positions lists (an account's, and the positions page's): a row tapped after the list it was bound from has shrunk.
@RunWith(RobolectricTestRunner.class)
public class TradeOrderAdapterTest {

    @Test
    public void aTapOnARowWhosePositionIsGoneOpensNoDetail() {
        BaseActivity screen = openScreen();
        tapOnARowWhosePositionIsGone(screen, new TradeOrderAdapter(screen, null, 1, 1, 0));
    }

    @Test
    public void aTapOnAPositionsPageRowWhosePositionIsGoneOpensNoDetail() {
        BaseActivity screen = openScreen();
        tapOnARowWhosePositionIsGone(screen, new PositionListAdapter(screen, null));
    }

    private static BaseActivity openScreen() {
        MainApplication.getApp().startFlag = false;
        return Robolectric.buildActivity(WellQuestionActivity.class).setup().get(); // any screen holding the list
    }

    private static void tapOnARowWhosePositionIsGone(BaseActivity screen, BaseRecyclerAdapter adapter) {
        Order position = new Order();
        position.putInt("", 1); // account, product and id all sit under the hidden field name ("")
        ProductManager.getInstance().products.add(position);
        adapter.initItems();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        adapter.onBindViewHolder(row, adapter.getItemCount() - 1); // the list's last row

        ProductManager.getInstance().products.remove(position); // the position closed: the list refreshes before the row is bound again
        adapter.initItems();
        ClickGuard.lastClickTime = 0;
        row.itemView.findViewById(R.id.rl_content).performClick();

        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
