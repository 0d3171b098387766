package depth.certainly.slow.tone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.bus.EventBus;
import app.core.MainApplication;
import app.data.ProductManager;
import com.base.common.ActivityManager;
import java.time.Duration;
import model.Order;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import trade.TradeService;

// The price alert page, opened as ActivityManager.gotoWarnActivity opens it, with one product and its quote in the terminal.
@RunWith(RobolectricTestRunner.class)
public class BesidesTaxActivityTest {

    private <T extends Activity> T open(Activity from, Class<T> page) throws InterruptedException {
        T activity = Robolectric.buildActivity(page, shadowOf(from).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void buyAlertLoadsTheBuySideOfThePickedProduct() throws Exception {
        MainApplication.getApp().startFlag = false;
        TradeService service = TradeService.getInstance();
        service.init("{}", "/tmp", null, "{}");
        service.start(0, true);
        service.feed("{\"accounts\":[{\"name\":\"bt1\",\"password\":\"p\",\"type\":2,\"balance\":10000}]}");
        // an empty watchlist before the login, as loading products with one set flags each product under its id's hidden key
        ProductManager.getInstance().orderedIds.clear();
        service.login(0, 2, "bt1", "p");
        service.feed("{\"products\":[{\"id\":1,\"code\":\"XAU\",\"size\":100}]}");
        // offline, so that quotes are not pushed: the page would take each pushed quote for a product pick
        service.setNetworkState(0, false);
        service.feed("{\"quotes\":[{\"id\":1,\"bid\":1900.0,\"ask\":1900.5}]}");
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityManager.gotoWarnActivity(host, true, 0, 0, null);
        BesidesTaxActivity page = open(host, BesidesTaxActivity.class);

        // the product picker's answer (SurveyClassroomActivity posts the tapped product under "" + the page's event suffix, "");
        // the picker's rows carry their selected flag under the same hidden key as the id, so the answer is posted as it is meant
        Order picked = new Order();
        picked.put("", 1);
        picked.put("code", "XAU");
        EventBus.getInstance().post("", picked);
        shadowOf(Looper.getMainLooper()).idle();

        // the page's direction is the buy one (it equals BUY_TYPE_CODE), so the saved form of the buy side is loaded
        assertEquals(1, page.mLastCodeData.getInt("dir"));
        assertEquals(1, page.mLastCodeData.getInt("id"));
    }
}
