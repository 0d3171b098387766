/*
 * Drives the login host's view pager and login form. The first test checks that the pager holds
 * two pages and that selecting the second tab shows the register fragment. The second test types
 * three phone and password pairs into the same form in turn. Each pair breaks one check, and the
 * test collects the alert message each tap shows.
 */
package com.cysator.mktapp.ui.activity

import android.os.Looper
import android.widget.EditText
import org.robolectric.shadows.ShadowAlertDialog
import androidx.viewpager.widget.ViewPager
import app.alert.RegisterFragment
import com.cysator.mktapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The market-news face's login host: a login page and a register page, switched by its tabs.
@RunWith(RobolectricTestRunner::class)
class YTHJLoginActivityTest {

    @Test
    fun registerTabShowsTheRegisterPage() {
        val activity = Robolectric.buildActivity(YTHJLoginActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // The adapter holds exactly two pages, the login page and the register page.
        assertEquals(2, pager.adapter!!.count)

        // Tab index 1 is the second tab, which is the register page.
        activity.selectTab(1)
        // This runs the pager's fragment transaction, so the register fragment is attached and
        // visible before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        assertTrue(activity.supportFragmentManager.fragments.any { it is RegisterFragment && it.isVisible })
    }

    @Test
    fun loginChecksAnswerAsCoded() {
        val activity = Robolectric.buildActivity(YTHJLoginActivity::class.java).setup().get()
        // Idling first attaches the pager's fragments, so the activity's `findViewById` can reach
        // the login form's fields.
        shadowOf(Looper.getMainLooper()).idle()
        // Each pair fails one check: a phone one digit shorter than the others, a five-character
        // password, and a six-letter password with no digits.
        val answers = listOf("1380000000" to "abc123", "13800000000" to "abc12", "13800000000" to "abcdef").map { (phone, password) ->
            activity.findViewById<EditText>(R.id.phone_input).setText(phone)
            activity.findViewById<EditText>(R.id.password_input).setText(password)
            activity.findViewById<android.view.View>(R.id.login_button).performClick()
            // Every tap shows a new alert, so reading the latest one gives that tap's message.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        }
        // The messages are matched as coded, in the same order as the pairs.
        assertEquals(listOf("电话长度不符", "密码长度不符", "密码不符合要求"), answers)
    }
}

