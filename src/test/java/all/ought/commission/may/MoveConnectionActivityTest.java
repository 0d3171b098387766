/*
 * Opens the risk assessment guide through ActivityManager from a bare host activity, then builds
 * the started page from the captured intent and checks its checkbox label. The label must equal
 * the tip string resource and carry exactly one clickable span.
 */
package all.ought.commission.may;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.MainApplication;
import com.base.common.ActivityManager;
import hyh.ph.bn.R;

// The risk assessment guide, opened as the account pages open it.
@RunWith(RobolectricTestRunner.class)
public class MoveConnectionActivityTest {

    @Test
    public void theTipWithItsPrivacyLinkIsShown() {
        MainApplication.getApp().startFlag = false; // as the welcome screen leaves it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.showRiskAssessmentGuide(host, false);
        // Robolectric records the start instead of launching it, so the page is built by hand from
        // the same intent and gets whatever that intent carries.
        Intent intent = shadowOf(host).getNextStartedActivity();
        MoveConnectionActivity page = Robolectric.buildActivity(MoveConnectionActivity.class, intent).setup().get();

        CharSequence shown = page.checkBox.getText();
        assertEquals(MainApplication.getAppString(R.string.start_test_risk_tip), shown.toString());
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ClickableSpan.class).length);
    }
}
