package com.cysator.mktapp.ui.activity

import android.os.Looper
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
        assertEquals(2, pager.adapter!!.count)

        activity.selectTab(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        assertTrue(activity.supportFragmentManager.fragments.any { it is RegisterFragment && it.isVisible })
    }
}
