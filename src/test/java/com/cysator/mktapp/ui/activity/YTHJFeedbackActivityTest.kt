/*
 * Opens the feedback screen and taps submit with its fields left as they start. The screen must
 * stay open, and a dialog must be showing after the looper is moved three seconds ahead.
 */
package com.cysator.mktapp.ui.activity

import android.app.Application
import android.os.Looper
import android.widget.Button
import com.cysator.mktapp.R
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

// MainApplication is not created here: this screen of the market-news face needs none of it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YTHJFeedbackActivityTest {

    @Test
    fun submitShowsTheTipAfterLoading() {
        val activity = Robolectric.buildActivity(YTHJFeedbackActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.submit_button).performClick()
        // The tap doesn't close the screen, so whatever submit does happens inside this activity.
        assertFalse(activity.isFinishing)

        // Moving the clock three seconds ahead runs the delayed loading step, and then the tip
        // dialog is the latest dialog shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }
}
