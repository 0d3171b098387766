/*
 * Builds a page, hands a custom push message to the receiver with that page as context, runs the
 * main looper, then reads the title and content views of the page's popup.
 */
package all.ought.deputy.apart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.jpush.android.api.CustomMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.MainApplication;
import base.BaseActivity;
import channel.recognize.cheek.basis.TrueBoomActivity;

// A custom push message while a page is in front: the page's popup shows its title and text.
@RunWith(RobolectricTestRunner.class)
public class ObjectIntentionReceiverTest {

    @Test
    public void pushShowsItsTitleAndText() {
        MainApplication.getApp().startFlag = false;
        BaseActivity page = Robolectric.buildActivity(TrueBoomActivity.class).setup().get();
        CustomMessage message = new CustomMessage();
        message.title = "Gold";
        message.message = "Gold is up";
        message.extra = "{\"type\":\"1\"}";

        new ObjectIntentionReceiver().onMessage(page, message);
        // Idling the main looper runs whatever the receiver posted to it; without this the popup
        // views could still hold their old text when they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Gold", page.pointPopWindow.titleView.getText().toString());
        assertEquals("Gold is up", page.pointPopWindow.contentView.getText().toString());
    }
}
