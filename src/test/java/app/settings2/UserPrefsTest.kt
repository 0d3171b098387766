/*
 * Stores an alert in UserPrefs while logged out and opens the add-alert page from the main
 * activity. It checks that the amount field shows the alert's 560.0 and that ALERT_ITEM reads back
 * empty afterwards.
 */
package app.settings2

import app.alert.PriceAlertFragment
import app.start.MarketNewsStartTest.settle
import com.cysator.mktapp.database.item.AlertItem
import com.cysator.mktapp.ui.activity.YTHJMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// An alert handed to the edit page while nobody is logged in comes back in the edit form.
@RunWith(RobolectricTestRunner::class)
class UserPrefsTest {

    @Test
    fun alertSavedLoggedOutIsReadBackOnEdit() {
        val host = Robolectric.buildActivity(YTHJMainActivity::class.java).setup().get()
        UserPrefs.getInstance().setAlertItem(AlertItem(7, "Au99.99", 1, 560.0, 500.0))
        host.openAddAlert()
        // The shared settle from MarketNewsStartTest polls until the fragment found by tag is
        // resumed, so its binding is read only after the page is up.
        settle { host.supportFragmentManager.findFragmentByTag("PriceAlertFragment")?.isResumed == true }
        val page = host.supportFragmentManager.findFragmentByTag("PriceAlertFragment") as PriceAlertFragment
        assertEquals("560.0", page.binding.amountInput.text.toString())
        // Read with a default of "", this must come back as "", so the alert is not left stored
        // once the page has taken it.
        assertEquals("", UserPrefs.getInstance().getAccountScopedString("ALERT_ITEM", ""))
    }
}
