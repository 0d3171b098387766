/*
 * Shows exchange quotes in a list built by two chained requests. loadGoldList fetches the Au9999
 * and PT9995 quotes and refills goldList on the UI thread. It then calls loadSpotPrice, which
 * fetches the Ag(T+D) quote, slots it between them and publishes the list. loadSpotPrice publishes
 * whether its own request succeeds or fails, so a good first request always reaches the screen.
 * showGoldList creates the adapter once over goldList, and loadGoldList can be called again from
 * outside to refresh.
 */
package app.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.GoldBinding
import app.network.ApiCallback
import app.network.ApiClient
import com.cysator.mktapp.database.item.GoldItem
import org.json.JSONObject
import ui.adapter.GoldPriceAdapter

class GoldPriceFragment : BaseFragment() {

    private val bindingLazy by lazy { GoldBinding.inflate(layoutInflater) }
    private val binding get() = bindingLazy

    private var goldAdapter: GoldPriceAdapter? = null
    /**
     * After a full success it holds three entries in this order: Au9999, Ag(T+D), PT9995. Both
     * requests and showGoldList change or read it only on the UI thread.
     */
    private val goldList = ArrayList<GoldItem>()

    /**
     * Fetches the Ag(T+D) quote, places it in goldList and publishes the list. On any failure the
     * list is published without it.
     */
    fun loadSpotPrice() {
        // A different endpoint from loadGoldList's, and it returns its quotes under one list
        // object keyed by code.
        val url = "https://www.tanshuapi.com/index/api/apiDebug?request_url=https://api.tanshuapi.com/api/silver/v1/shgold3&method=get&params={}"
        ApiClient.request(url, object : ApiCallback {
            override fun onSuccess(response: String) {
                try {
                    val jsonObject = JSONObject(response)
                    val responseObj = JSONObject(jsonObject.optString("response"))
                    val dataObj = JSONObject(responseObj.optString("data"))
                    // Here list is an object keyed by quote code, not an array as in
                    // CompanyFragment. Each quote is therefore looked up by name.
                    val listObj = JSONObject(dataObj.optString("list"))

                    // 获取Ag(T+D)的数据
                    val agTDObj = JSONObject(listObj.optString("AgT+D"))

                    val item = GoldItem(
                        type = agTDObj.optString("type"),
                        typename = agTDObj.optString("typename"),
                        price = agTDObj.optString("price"),
                        buyprice = agTDObj.optString("buyprice"),
                        sellprice = agTDObj.optString("sellprice"),
                        changequantity = agTDObj.optString("changequantity"),
                        changepercent = agTDObj.optString("changepercent"),
                        openingprice = agTDObj.optString("openingprice"),
                        maxprice = agTDObj.optString("maxprice"),
                        minprice = agTDObj.optString("minprice"),
                        lastclosingprice = agTDObj.optString("lastclosingprice"),
                        tradeamount = agTDObj.optString("tradeamount"),
                        unit = agTDObj.optString("unit"),
                        updatetime = agTDObj.optString("updatetime")
                    )

                    hostActivity?.runOnUiThread {
                        // 插在两条主要行情之间
                        if (goldList.size == 2) {
                            goldList.add(1, item)
                        }
                        showGoldList()
                    }
                } catch (e: Exception) {
                    // A parse failure still publishes goldList, so the quotes from loadGoldList
                    // are not lost.
                    hostActivity?.runOnUiThread { showGoldList() }
                }
            }

            override fun onError(code: Int, error: String) {
                // Same fallback on a network error: the list is shown without the Ag(T+D) row.
                hostActivity?.runOnUiThread { showGoldList() }
            }
        })

    }

    /**
     * Starts the refresh chain. If either quote is missing or malformed, the exception ends the
     * chain, and neither the spot request nor a republish happens.
     */
    fun loadGoldList() {
        val url = "https://www.tanshuapi.com/index/api/apiDebug?request_url=https://api.tanshuapi.com/api/gold/v1/shgold2&method=get&params={}"
        ApiClient.request(url, object : ApiCallback {
            override fun onSuccess(response: String) {
                try {
                    // Parsed into a new list first. goldList is replaced on the UI thread only when
                    // both quotes parse; otherwise it is left as it was.
                    val newList = ArrayList<GoldItem>()
                    val jsonObject = JSONObject(response)
                    val responseObj = JSONObject(jsonObject.optString("response"))
                    val dataObj = JSONObject(responseObj.optString("data"))
                    val listObj = JSONObject(dataObj.optString("list"))

                    // The key order here sets the list order: Au9999 at index 0 and PT9995 at
                    // index 1. loadSpotPrice's insert at index 1 depends on it.
                    for (key in listOf("Au9999", "PT9995")) {
                        val itemObj = JSONObject(listObj.optString(key))
                        val item = GoldItem(
                            type = itemObj.optString("type"),
                            typename = itemObj.optString("typename"),
                            price = itemObj.optString("price"),
                            buyprice = itemObj.optString("buyprice"),
                            sellprice = itemObj.optString("sellprice"),
                            changequantity = itemObj.optString("changequantity"),
                            changepercent = itemObj.optString("changepercent"),
                            openingprice = itemObj.optString("openingprice"),
                            maxprice = itemObj.optString("maxprice"),
                            minprice = itemObj.optString("minprice"),
                            lastclosingprice = itemObj.optString("lastclosingprice"),
                            tradeamount = itemObj.optString("tradeamount"),
                            unit = itemObj.optString("unit"),
                            updatetime = itemObj.optString("updatetime")
                        )
                        newList.add(item)
                    }

                    hostActivity?.runOnUiThread {
                        goldList.clear()
                        goldList.addAll(newList)
                        // The spot request starts only after goldList holds the two fresh entries.
                        // That is why the size == 2 check in loadSpotPrice sees this load's data.
                        refreshSpotPrice()
                    }

                } catch (e: Exception) {
                }
            }

            // A network error ends the chain here, and the screen keeps what it last showed.
            override fun onError(code: Int, error: String) {}
        })
    }

    private fun refreshSpotPrice() {
        loadSpotPrice()
    }

    private fun showGoldList() {
        // Returns without touching the adapter if the fragment has no host activity.
        val activity = hostActivity ?: return
        // The first result creates the adapter over goldList. Later results hand
        // the same list to setNewData.
        if (goldAdapter == null) {
            goldAdapter = GoldPriceAdapter(context = activity, list = goldList)
            binding.list.adapter = goldAdapter
        } else {
            goldAdapter?.setNewData(goldList)
        }
    }

    override fun initViews() {}
    override fun setupListeners() {}
    override fun getLayoutId(): Int = R.layout.gold

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Starts the loadGoldList → loadSpotPrice chain on view creation. The first showGoldList
        // call then builds the adapter.
        loadGoldList()
        return binding.root
    }
}
