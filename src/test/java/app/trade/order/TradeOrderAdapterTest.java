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
import base.BaseActivity;
import click.ClickGuard;
import hyh.ph.bn.R;
import model.Order;

// An account's positions list: a row tapped after the list it was bound from has shrunk.
@RunWith(RobolectricTestRunner.class)
public class TradeOrderAdapterTest {

    @Test
    public void aTapOnARowWhosePositionIsGoneOpensNoDetail() {
        MainApplication.getApp().startFlag = false;
        BaseActivity screen = Robolectric.buildActivity(WellQuestionActivity.class).setup().get(); // any screen holding the list
        Order position = new Order();
        position.putInt("", 1); // account, product and id all sit under the hidden field name ("")
        ProductManager.getInstance().products.add(position);
        TradeOrderAdapter adapter = new TradeOrderAdapter(screen, null, 1, 1, 0);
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
