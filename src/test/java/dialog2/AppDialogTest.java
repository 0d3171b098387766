package dialog2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import androidx.fragment.app.FragmentActivity;

import account.ContextResolver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

// The exit dialog: confirming it when the app runs under another package opens that package's page, then ends the app.
@RunWith(RobolectricTestRunner.class)
public class AppDialogTest {

    // notes, for each page it opens, whether the process was already ended
    public static class ExitHost extends FragmentActivity {
        public String opened = "";

        @Override
        public void startActivity(Intent intent) {
            opened += ShadowProcess.wasKilled(Process.myPid()) ? "after-exit " : "before-exit ";
            super.startActivity(intent);
        }
    }

    @After
    public void ownPackage() {
        ContextResolver.getInstance().resolvedOtherPackage = false;
    }

    @Test
    public void confirmedExitOpensTheRedirectBeforeTheProcessEnds() throws Exception {
        ExitHost host = Robolectric.buildActivity(ExitHost.class).setup().get();
        ContextResolver.getInstance().resolvedOtherPackage = true;
        AppDialog dialog = AppDialog.showExitDialog(host);
        dialog.show();

        dialog.positiveButton.performClick();
        Thread.sleep(500); // the exit runs on a timer after 200 ms
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("before-exit ", host.opened);
    }
}
