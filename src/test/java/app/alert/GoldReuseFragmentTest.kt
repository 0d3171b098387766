/*
 * Serves one brand's prices, signs in, opens the first tool from the tools tab and waits until the
 * account-scoped REUSE_GOLD_PRICE value is stored. It then types a weight of 2 before picking the
 * second entry in both spinners, submits, and watches the history table for the saved row.
 */
package app.alert

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.core.MainApplication
import app.settings2.UserPrefs
import app.start.MarketNewsStartTest.settle
import com.cysator.mktapp.database.YTHJDatabase
import com.cysator.mktapp.database.item.HistoryItem
import com.cysator.mktapp.ui.activity.YTHJMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import prices.PriceServer

// The recycling calculator from the tools tab: a weight typed before the product and unit are
// picked is saved with the estimate from the served store price.
@RunWith(RobolectricTestRunner::class)
class GoldReuseFragmentTest {

    @After
    fun clearSource() {
        // Clearing the JVM-wide property keeps this server's address out of later tests.
        System.clearProperty("price.source")
    }

    @Test
    fun weightTypedBeforeThePicksIsSavedWithTheServedPrice() {
        PriceServer.start().store("周大福", 620.0, 300.0, 600.0).use { prices ->
            System.setProperty("price.source", prices.address())
            UserPrefs.getInstance().saveLogin("13800000003", "abc123", false, "0")
            val host = Robolectric.buildActivity(YTHJMainActivity::class.java).setup().get()
            host.findViewById<View>(R.id.tab_tool).performClick()
            val tools = host.findViewById<RecyclerView>(R.id.tool_list)
            settle { tools.findViewHolderForAdapterPosition(0) != null }
            tools.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.content_layout).performClick()
            // Typing waits for the stored price, so the estimate below is made from the served
            // value and not from an empty one.
            settle { UserPrefs.getInstance().getAccountScopedString("REUSE_GOLD_PRICE", "").isNotEmpty() }
            val page = host.supportFragmentManager.findFragmentByTag("GoldReuseFragment")!!.view!!

            page.findViewById<EditText>(R.id.order_number_edit_text).setText("2")
            page.findViewById<Spinner>(R.id.eighth_spinner).setSelection(1)
            page.findViewById<Spinner>(R.id.ninth_spinner).setSelection(1)
            page.findViewById<View>(R.id.btn_submit_form).performClick()

            var saved: List<HistoryItem> = emptyList()
            // observeForever keeps receiving updates without a lifecycle owner, so saved holds the
            // latest list of history rows each time the table changes.
            YTHJDatabase.getInstance(MainApplication.getApp()).historyItemDao().getAllHistoryItem().observeForever { saved = it }
            settle { saved.isNotEmpty() }
            assertEquals(1, saved.size)
            // 620 is the first value served for the brand and 2 the typed weight: (620 - 190) * 2
            // = 860, compared with no tolerance.
            assertEquals((620 - 190) * 2.0, saved[0].price, 0.0)
        }
    }
}
