package love.sufficient.suffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.MainApplication;
import channel.sure.retire.although.StatusExpansionActivity;
import com.base.common.ActivityManager;

// The bank card's photo upload, opened as the card list opens it.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DoubleJoinTest {

    @Test
    public void submitEndsItsLoadingWhenAPhotoCannotBeRead() throws Exception {
        MainApplication.getApp().startFlag = false; // as the welcome screen leaves it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.gotoUserBackInfoActivity(host, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        StatusExpansionActivity page = Robolectric.buildActivity(StatusExpansionActivity.class, intent).setup().get();
        page.bankFragment.addBankButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DoubleJoin card = page.cardFragment;

        // both sides picked, as the picker's result shows them; the photos have gone since
        for (int side = 0; side < 2; side++) {
            card.currentSide = side;
            card.currentImageView = side == 0 ? card.frontImageView : card.backImageView;
            card.showSideImage(Uri.fromFile(new File("/tmp/doublejoin-gone-" + side + ".jpg")));
        }
        // what the submit button's click runs once its network check passes (that check asks for a
        // system service under a hidden name, so here it stops there)
        card.submitImages();
        assertEquals(View.VISIBLE, card.progressBar.getVisibility());
        for (int i = 0; i < 40 && card.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.INVISIBLE, card.progressBar.getVisibility());
        assertTrue(card.submitButton.isClickable());
    }
}
