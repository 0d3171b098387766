/*
 * Serves prices for three brands from a local price server, signs in, opens the company list
 * through the home page's share item and waits for its rows. It then opens the first row's detail
 * page, goes back, and checks that the list was rebuilt with a new adapter yet still holds two
 * rows.
 */
package app.alert

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.settings2.UserPrefs
import app.start.MarketNewsStartTest.settle
import com.cysator.mktapp.ui.activity.YTHJMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import prices.PriceServer

// The company list from the home page: the served brands that have a logo, the same rows again
// after a brand's detail page is left.
@RunWith(RobolectricTestRunner::class)
class CompanyFragmentTest {

    @After
    fun clearSource() {
        // price.source is a JVM-wide system property, so clearing it keeps this test's server
        // address from reaching later tests.
        System.clearProperty("price.source")
    }

    @Test
    fun companyListShowsServedBrandsAndKeepsItsSizeOnReturn() {
        // use closes the server when the block ends, including when an assertion inside it fails.
        PriceServer.start().store("周大福", 620.0, 300.0, 600.0).store("老凤祥", 618.0, 298.0, 598.0)
            .store("无名", 600.0, 290.0, 590.0).use { prices ->
                System.setProperty("price.source", prices.address())
                UserPrefs.getInstance().saveLogin("13800000000", "abc123", false, "0")
                val host = Robolectric.buildActivity(YTHJMainActivity::class.java).setup().get()

                host.findViewById<View>(R.id.share_ll).performClick()
                // The list is looked up anew on each call because the fragment's view can be
                // replaced after the back step.
                val list = { host.supportFragmentManager.findFragmentByTag("CompanyFragment")?.view?.findViewById<RecyclerView>(R.id.update_check_recycler_view) }
                settle { (list()?.adapter?.itemCount ?: 0) > 0 }
                assertEquals(2, list()!!.adapter!!.itemCount)

                val first = list()!!.adapter
                list()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.logo_image).performClick()
                settle { host.supportFragmentManager.findFragmentByTag("CompanyDetailFragment")?.isResumed == true }
                host.onBackPressedDispatcher.onBackPressed()
                settle { list()?.adapter != null && list()?.adapter !== first }
                assertTrue(list()!!.adapter !== first)
                assertEquals(2, list()!!.adapter!!.itemCount)
            }
    }
}
