/*
 * Drives the forgotten-password screen through its two fragments by setting field text and
 * clicking views, waiting with settle between steps. Outcomes are checked through the latest toast
 * and through logged messages, which are searched for a request path and the body fields that
 * request carried.
 */
package fragment

import android.view.View
import android.widget.EditText
import app.start.MarketNewsStartTest.settle
import com.cysator.mktapp.R
import com.cysator.mktapp.ui.activity.YTHJForgetPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

// Forgotten password: the code is asked for the phone, then the reset page sends the phone, the
// code and the new password through the host (its backend is out of reach here).
@RunWith(RobolectricTestRunner::class)
class ResetFragmentTest {

    @Test
    fun resetSendsTheNewPasswordThroughTheHost() {
        val activity = Robolectric.buildActivity(YTHJForgetPasswordActivity::class.java).setup().get()
        // Each step waits for the fragment it types into: both fragments use the same input and
        // button ids, so writing before the switch would fill in the wrong page.
        settle { activity.forgetFragment?.isResumed == true }
        activity.findViewById<EditText>(R.id.image_input_first_input).setText("13800000000")
        activity.findViewById<View>(R.id.second_icon_view).performClick()
        // Kept as a lambda, not a value, so each check reads the log again as new lines arrive.
        val asked = { ShadowLog.getLogs().any { it.msg.contains("user/sendSmsCode") && it.msg.contains("13800000000") } }
        settle { asked() }
        assertTrue(asked())

        activity.findViewById<EditText>(R.id.image_input_second_input).setText("4321")
        activity.findViewById<View>(R.id.image_input_action_button).performClick()
        settle { activity.resetFragment?.isResumed == true }
        activity.findViewById<EditText>(R.id.image_input_first_input).setText("abc12345")
        // Differs from the first password only by its last character, which brings up the mismatch
        // toast.
        activity.findViewById<EditText>(R.id.image_input_second_input).setText("abc1234")
        activity.findViewById<View>(R.id.image_input_action_button).performClick()
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.image_input_second_input).setText("abc12345")
        activity.findViewById<View>(R.id.image_input_action_button).performClick()
        val sent = { ShadowLog.getLogs().any { it.msg.contains("user/resetPassword") && it.msg.contains("\"password\":\"abc12345\"") && it.msg.contains("\"code\":\"4321\"") } }
        settle { sent() }
        assertTrue(sent())
    }
}
