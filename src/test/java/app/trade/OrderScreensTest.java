package app.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import all.ought.consumption.destroy.WorkingLawnActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.core.MainApplication;
import app.data.ProductManager;

import base.BaseActivity;

import channel.hit.discipline.engage.FuelShouldActivity;

import com.base.common.ActivityManager;

import despite.tale.push.SkinWhileActivity;

import java.time.Duration;
import java.util.Arrays;

import model.Order;

import obletra.girdler.TermCrash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import trade.TradeService;

// The one-key close and order pages as the app opens them, logged in with two products and their quotes fed through TradeService.
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    private BaseActivity host;
    private TradeService service;

    private void loggedIn(String user) throws Exception {
        MainApplication.getApp().startFlag = false; // as the welcome screen leaves it
        host = Robolectric.buildActivity(FuelShouldActivity.class).setup().get();
        service = TradeService.getInstance();
        service.init("{}", "/tmp", null, "{}");
        service.start(0, true);
        service.feed("{\"products\":[{\"id\":1,\"code\":\"XAU\",\"size\":100},{\"id\":2,\"code\":\"XAG\",\"size\":50}],"
                + "\"accounts\":[{\"name\":\"" + user + "\",\"password\":\"p\",\"type\":2,\"balance\":10000}]}");
        service.login(0, 2, user, "p");
        service.subscribeQuotes(Arrays.asList(1, 2));
        service.feed("{\"quotes\":[{\"id\":1,\"bid\":1900.0,\"ask\":1900.5},{\"id\":2,\"bid\":25.0,\"ask\":25.1}]}");
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T page = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    @Test
    public void oneKeyCloseListsTheTwoPositions() throws Exception {
        loggedIn("ok1");
        for (int seq = 601; seq < 603; seq++) {
            TermCrash.instance().addSeqList("" + seq, "11");
            service.placeOrder(11, "{\"seq\":" + seq + ",\"id\":1,\"dir\":1,\"lot\":0.1}");
        }
        // the ids that the position list passes are read under hidden keys: 0
        ActivityManager.gotoOnKeyPositionActivity(host, 0, 0, 0);
        WorkingLawnActivity close = next(host, WorkingLawnActivity.class);
        assertFalse(close.isFinishing());
        assertEquals(2, close.klineFragment.getOrderCount());
    }

    @Test
    public void orderPageOpensAndSettles() throws Exception {
        loggedIn("op1");
        // as the quote list opens it; its quotes come back on the page's own "" topic and ask again for the same ids
        ActivityManager.showOrderActivity(host, new Order(), 1, 0);
        SkinWhileActivity page = next(host, SkinWhileActivity.class);
        assertFalse(page.isFinishing());
        // and its dialog form, with the title bar and content frame that OrderBaseActivity needs
        ActivityManager.showOrderDialogActivity(host, new Order(), 1, 0);
        assertFalse(next(host, large.junior.reservation.wife.LotsEthnicActivity.class).isFinishing());
    }
}
