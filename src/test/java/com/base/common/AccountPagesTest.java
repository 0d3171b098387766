/*
 * Opens account pages through ActivityManager from a plain caller activity and checks what each
 * one shows. The opened helper takes the next started intent, builds that activity class with the
 * intent, idles the main looper so its fragments settle, and returns it as a BaseActivity. Tests
 * then read the title bar text, the risk level in the content fragment, or which page a passed
 * code check starts next.
 */
package com.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import all.frequency.growth.athlete.SheetPassionActivity;
import app.core.MainApplication;
import base.BaseActivity;
import channel.detail.form.inquiry.ManagementEventually;
import hyh.ph.bn.R;
import recording.oil.respond.signal.TensionObserveActivity;

// The account pages as ActivityManager opens them: each shows the title or the level it is handed.
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    /**
     * A bare Activity, rebuilt before each test, used only as the context that ActivityManager
     * starts pages from.
     */
    private Activity caller;

    @Before
    public void setUp() {
        MainApplication.getApp().startFlag = false; // as the welcome screen leaves it
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private BaseActivity opened() throws Exception {
        // Each call takes one recorded intent off the queue, so calls to opened must follow the
        // pages started, one for one and in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast throws ClassCastException for a page that isn't a BaseActivity, which the tests
        // need for mTitleBar and mCurrentFragment.
        BaseActivity opened = (BaseActivity) Robolectric.buildActivity(page, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    private static String title(BaseActivity page) {
        return page.mTitleBar.titleView.getText().toString();
    }

    @Test
    public void pagesShowTheirTitleOrLevel() throws Exception {
        // This title is shown exactly as handed in; the next two pages take theirs from string
        // resources.
        ActivityManager.showModifyActivity(caller, "Change password");
        assertEquals("Change password", title(opened()));
        ActivityManager.gotoKycInfoActivity(caller);
        assertEquals(caller.getString(R.string.kyc_userinfo_title), title(opened()));
        ActivityManager.showAccountCancelActivity(caller);
        assertEquals(caller.getString(R.string.system_account_cancel), title(opened()));

        // Level 3 must show as the text "3" in the first child of contentFragment, under the risk
        // assessment title.
        ActivityManager.showRiskResult(caller, 3);
        BaseActivity risk = opened();
        assertEquals(caller.getString(R.string.risk_assessment), title(risk));
        assertEquals("3", ((TextView) ((ViewGroup) risk.findViewById(R.id.contentFragment)).getChildAt(0)).getText().toString());
    }

    @Test
    public void passedCodeCheckLeadsToThePasswordPage() throws Exception {
        // The test expects this call to open a SheetPassionActivity, whose current fragment is
        // cast below.
        ActivityManager.showForgetPwd(caller, false);
        BaseActivity page = opened();
        // what submitLogin does once the backend passes the code (the backend's address is hidden)
        ((ManagementEventually) page.mCurrentFragment).deliverResult("token");

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Delivering the result must start TensionObserveActivity next and leave the code page
        // finishing.
        assertEquals(TensionObserveActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page instanceof SheetPassionActivity && page.isFinishing());
    }
}
