/*
 * Shows the home page: prices for three type codes fetched as nested JSON, the first news item for
 * today, and three rows that open further pages. onCreateView wires the rows and starts loadPrices
 * and loadNews; their callbacks move to the UI thread, where bindGoldPrice fills the views and
 * records each parsed item in goldItems. For a logged-in user, the Au9999 item's last closing
 * price is saved once per day as a CalendarItem. This happens when prices arrive and again on
 * every onResume, using whatever goldItems still holds.
 */
package app.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.ItemFooterBinding
import app.core.MainApplication
import app.network.ApiCallback
import app.network.ApiClient
import app.callback.NewsCallback
import app.settings2.NavigationHelper
import app.settings2.SpinnerHelper
import app.settings2.UserPrefs
import app.alert.MarketTabsFragment as GoldFragment
import com.cysator.mktapp.database.YTHJDatabase
import com.cysator.mktapp.database.item.CalendarItem
import com.cysator.mktapp.database.item.GoldItem
import com.cysator.mktapp.database.item.NewsItem
import com.cysator.mktapp.model.response.YTHJNewsResponse
import kotlinx.coroutines.launch
import ui.adapter.NewsSummaryAdapter
import java.util.Calendar
import org.json.JSONObject

class HomeFragment : BaseFragment() {
    /**
     * Inflated once per fragment instance on first use; onCreateView returns its root instead of
     * inflating getLayoutId().
     */
    private val binding by lazy { ItemFooterBinding.inflate(layoutInflater) }
    /**
     * Parsed items from the latest price responses; each price callback first drops the entries it
     * owns, so repeated loads do not pile up duplicates.
     */
    private val goldItems = arrayListOf<GoldItem>()
    /**
     * Created on the first news result and reused through updateList afterwards.
     */
    private var adapter: NewsSummaryAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.item_footer
    }

    override fun initViews() {

    }

    override fun setupListeners() {
    }

    /**
     * BaseFragment.onCreateView is not called, so the initViews and setupListeners hooks are not
     * invoked from here. The rows are paired crosswise: secondRow opens the first page, thirdRow
     * the second and firstRow the third.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding.secondRow.setOnClickListener { v: View -> this.openFirstPage(v) }
        binding.thirdRow.setOnClickListener { v: View -> this.openSecondPage(v) }
        binding.firstRow.setOnClickListener { v: View -> this.openThirdPage(v) }
        // Both loads start on every view creation and finish asynchronously through their
        // callbacks.
        this.loadPrices()
        this.loadNews()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Shows the host's bottom bar, which PriceWarningFragment hides in its own onResume.
        getHostActivity()?.setBottomBarVisible(true)
        // Repeats the daily calendar write with the prices already held, so a login that happened
        // after the prices arrived is still recorded when the user comes back.
        if (UserPrefs.getInstance().isLoggedIn()) {
            for (item in goldItems) {
                if (item.type == "Au9999") {
                    addCurrentGoldToCalendar(item)
                }
            }
        }
    }

    /**
     * Stores the item's last closing price under today's date unless a CalendarItem for that date
     * already exists. The date is read before the coroutine starts. Months are stored one-based:
     * Calendar.MONTH gives 2 for March, which is saved as 3, and the duplicate check compares
     * against month+1 for the same reason.
     */
    fun addCurrentGoldToCalendar(item: GoldItem) {
        val code = item.lastclosingprice
        val app = MainApplication.getApp()
        val dao = YTHJDatabase.getInstance(app)
            .calendarItemDao()
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        // Runs in the host activity's lifecycleScope, so the work is tied to the activity rather
        // than this fragment; with no host, nothing runs.
        getHostActivity()?.let {
            it.lifecycleScope.let { lifecycleScope ->
                lifecycleScope.launch {
                    val items = dao.getAllCalendarItem()
                    var existed = false
                    // Scans every stored item instead of querying by date; any match on year,
                    // month and day blocks the insert.
                    for (item in items) {
                        if (item.month == month+1 && item.year == year && item.day == day) {
                            existed = true
                        }
                    }
                    if (!existed) {
                        val item = CalendarItem(
                            0,
                            year,
                            month + 1,
                            day,
                            code
                        )
                        dao.insertCalendarItem(item)
                    }
                }
            }
        }
    }

    /**
     * Looks up typeCode in the list object, whose value is itself a JSON string, then builds a
     * GoldItem from its fields and paints the two views. optString yields an empty string for a
     * missing key, so an absent code leaves both the views and goldItems untouched. A missing
     * field inside the object becomes an empty string in the item.
     */
    private fun bindGoldPrice(
        json: JSONObject,
        typeCode: String,
        priceView: TextView,
        changeView: TextView
    ) {
        val temp :String = json.optString(typeCode)
        if (temp.isNotEmpty() && temp.length > 0) {
            val tempObj = JSONObject(temp)
            val item = GoldItem(
                tempObj.optString("type"),
                tempObj.optString("typename"),
                tempObj.optString("price"),
                tempObj.optString("buyprice"),
                tempObj.optString("sellprice"),
                tempObj.optString("changequantity"),
                tempObj.optString("changepercent"),
                tempObj.optString("openingprice"),
                tempObj.optString("maxprice"),
                tempObj.optString("minprice"),
                tempObj.optString("lastclosingprice"),
                tempObj.optString("tradeamount"),
                tempObj.optString("unit"),
                tempObj.optString("updatetime")
            )

            priceView.text = item.price
            changeView.text = item.changepercent

            // Colour follows the sign of changequantity, not changepercent: "0.35" paints both
            // views green and "-1.2" paints them red, while "0" or a non-number such as an empty
            // string paints them white.
            val changeValue = item.changequantity.toDoubleOrNull()
            when {
                changeValue == null || changeValue == 0.0 -> {
                    priceView.setTextColor(ContextCompat.getColor(getHostActivity()!!, R.color.white))
                    changeView.setTextColor(ContextCompat.getColor(getHostActivity()!!, R.color.white))
                }

                changeValue > 0 -> {
                    priceView.setTextColor(ContextCompat.getColor(getHostActivity()!!, R.color.green))
                    changeView.setTextColor(ContextCompat.getColor(getHostActivity()!!, R.color.green))
                }

                else -> {
                    priceView.setTextColor(ContextCompat.getColor(getHostActivity()!!, R.color.red))
                    changeView.setTextColor(ContextCompat.getColor(getHostActivity()!!, R.color.red))
                }
            }
            // Appended without a type check; the callbacks clear old entries before binding.
            goldItems.add(item)
            // Only the Au9999 price goes to the calendar, and only for a logged-in user.
            if (typeCode == "Au9999") {
                if (UserPrefs.getInstance().isLoggedIn()) {
                    addCurrentGoldToCalendar(item)
                }
            }
        }
    }

    /**
     * Puts today's date, formatted yyyy-MM-dd, into thirdText and asks the host for news. Errors
     * are ignored and the list keeps what it already showed.
     */
    private fun loadNews() {
        val current = Calendar.getInstance()
        val currentTime = current.getTime()
        val date = SpinnerHelper.formatDate(currentTime.time, "yyyy-MM-dd")
        binding.thirdText.text = date
        if (getHostActivity() != null) {
            getHostActivity()?.fetchNews(object : NewsCallback {
                override fun onSuccess(response: YTHJNewsResponse) {
                    if (!response.ch_msg.isNullOrEmpty()) {
                        val msgArr: List<NewsItem> = response.ch_msg
                        val lists = arrayListOf<NewsItem>()
                        // Only the first message is shown; the non-empty check above keeps
                        // subList(0, 1) in range.
                        lists.addAll(msgArr.subList(0, 1))
                        if (getHostActivity() != null) {
                            // The adapter and RecyclerView are only touched on the UI thread.
                            getHostActivity()?.runOnUiThread {
                                if (adapter == null) {
                                    adapter = NewsSummaryAdapter(
                                        getHostActivity()!!,
                                        lists
                                    )
                                    binding.recyclerList.adapter = adapter
                                } else {
                                    adapter?.updateList(lists)
                                }
                            }
                        }
                    }
                }

                override fun onError(errorCode: Int, message: String) {
                }
            })
        }
    }

    /**
     * Issues two independent requests, one for Au9999 and PT9995 and one for AgT+D. Each response
     * is unwrapped the same way: the body's response field holds a JSON string, its data field
     * holds another, and that one's list field holds the object keyed by type code. A parse
     * failure in this chain is swallowed, and the views keep their previous text.
     */
    private fun loadPrices() {
        val ITEM_ENDPOINT: String =
            "https://www.tanshuapi.com/index/api/apiDebug?request_url=https://api.tanshuapi.com/api/gold/v1/shgold2&method=get&params={}"
        ApiClient.get(ITEM_ENDPOINT,
            object : ApiCallback {
                override fun onSuccess(content: String) {
                    // 成功回调（UI操作切回主线程）
                    try {
                        val obj: JSONObject = JSONObject(content)
                        val responseStr = obj.optString("response")
                        val dataObj = JSONObject(responseStr)
                        val response = dataObj.optString("data")
                        val listObj = JSONObject(response)
                        val itemStr = listObj.optString("list")
                        val json = JSONObject(itemStr)
                        getHostActivity()?.runOnUiThread {
                            // Keeps only AgT+D entries, so the two codes bound next replace rather
                            // than duplicate an earlier load. The other callback removes just
                            // AgT+D, so the two responses can arrive in either order.
                            goldItems.removeAll { it.type != "AgT+D" }
                            bindGoldPrice(
                                json,
                                "Au9999",
                                binding.goldPrice,
                                binding.goldChange
                            )
                            bindGoldPrice(
                                json,
                                "PT9995",
                                binding.platinumPrice,
                                binding.platinumChange
                            )
                        }
                    } catch (e: Exception) {
                        // 容错（如数据列表为空、JSON解析失败）
                    }
                }

                override fun onError(errorCode: Int, message: String) {
                    // 失败回调
                }
            }
        )
        val SILVER_ENDPOINT: String =
            "https://www.tanshuapi.com/index/api/apiDebug?request_url=https://api.tanshuapi.com/api/silver/v1/shgold3&method=get&params={}"
        ApiClient.get(
            SILVER_ENDPOINT,
            object : ApiCallback {
                override fun onSuccess(content: String) {
                    try {
                        val obj: JSONObject = JSONObject(content)
                        val responseStr = obj.optString("response")
                        val dataObj = JSONObject(responseStr)
                        val response = dataObj.optString("data")
                        val listObj = JSONObject(response)
                        val itemStr = listObj.optString("list")
                        val json = JSONObject(itemStr)
                        getHostActivity()?.runOnUiThread {
                            goldItems.removeAll { it.type == "AgT+D" }
                            bindGoldPrice(
                                json,
                                "AgT+D",
                                binding.silverPrice,
                                binding.silverChange
                            )
                        }
                    } catch (e: Exception) {
                        // 容错（如数据列表为空、JSON解析失败）
                    }
                }

                override fun onError(errorCode: Int, message: String) {
                    // 失败回调
                }
            }
        )
    }

    /**
     * Logged-in users get MarketTabsFragment, imported here as GoldFragment and opened through the
     * host; everyone else is sent through NavigationHelper with 0 and "HOME_PAGE".
     */
    fun openFirstPage(view: View?) {
        if (UserPrefs.getInstance().isLoggedIn()) {
            val goldPage: Fragment = GoldFragment()
            getHostActivity()?.openPage(goldPage)
        } else {
            NavigationHelper.navigate(getHostActivity()!!, 0, "HOME_PAGE")
        }
    }

    /**
     * Same login gate as openFirstPage, opening CompanyFragment.
     */
    fun openSecondPage(view: View?) {
        if (UserPrefs.getInstance().isLoggedIn()) {
            val companyPage: Fragment = CompanyFragment()
            getHostActivity()?.openPage(companyPage)
        } else {
            NavigationHelper.navigate(getHostActivity()!!, 0, "HOME_PAGE")
        }
    }

    /**
     * Same login gate as openFirstPage, opening NewsFragment.
     */
    fun openThirdPage(view: View?) {
        if (UserPrefs.getInstance().isLoggedIn()) {
            val newsPage: Fragment = NewsFragment()
            getHostActivity()?.openPage(newsPage)
        } else {
            NavigationHelper.navigate(getHostActivity()!!, 0, "HOME_PAGE")
        }
    }
}
