/*
 * Fetches one gold price feed and then one silver price feed, and shows the combined entries in a
 * RecyclerView. onCreateView starts loadGoldPrices. That method parses two entries and, on the
 * main thread, replaces items with them before calling loadSilverPrice, so the silver request is
 * sent only after a full gold parse while host is non-null. The silver callback puts its single
 * entry between the two gold entries when items holds exactly two. Every silver outcome (success,
 * parse failure or network error) ends in showItems, which creates the adapter on first use and
 * refreshes it afterwards. items is the one list shared by both callbacks and the adapter.
 */
package app.alert

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.GoldPriceBinding
import app.network.ApiCallback
import app.network.ApiClient
import com.cysator.mktapp.database.item.GoldItem
import org.json.JSONObject
import ui.adapter.GoldPriceAdapter

class GoldPriceFragment2 : BaseFragment() {

    /**
     * Inflated on first access and kept by the lazy delegate, so every onCreateView call returns
     * the same root view.
     */
    private val binding by lazy { GoldPriceBinding.inflate(layoutInflater) }
    /**
     * Null until the first showItems call, whose null check decides between building the adapter
     * and refreshing it.
     */
    private var adapter: GoldPriceAdapter? = null
    /**
     * The gold callback fills this list and the silver callback inserts into it. The adapter is
     * given this same instance. Its contents change only inside runOnUiThread blocks.
     */
    private val items = arrayListOf<GoldItem>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The request is only started here; its results arrive later through the callback, by
        // which time the binding returned below already exists.
        loadGoldPrices()
        return binding.root
    }

    override fun initViews() {}


    /**
     * Reads a single silver entry from its own response and merges it into the gold entries
     * already in items. loadGoldPrices calls it only after it has replaced items.
     */
    private fun loadSilverPrice() {
        ApiClient.get("https://www.tanshuapi.com/index/api/apiDebug?request_url=https://api.tanshuapi.com/api/silver/v1/shgold3&method=get&params={}",
            callback = object : ApiCallback {
                override fun onSuccess(content: String) {
                    try {
                        val jsonObject0 = JSONObject(content)
                        val response = jsonObject0.optString("response")
                        val data = JSONObject(response).optString("data")
                        val list = JSONObject(data).optString("list")
                        // Each level of the response carries its payload as a JSON string, so it
                        // is read with optString and parsed again. A missing key gives an empty
                        // string, the next JSONObject constructor throws, and the catch ends the
                        // callback after showing whatever items holds.
                        val jsonObject1 = JSONObject(list).optString("AgT+D")
                        // Unlike the gold path, only one entry is read, under the single key
                        // above.
                        val tempObj = JSONObject(jsonObject1)

                        val type = tempObj.optString("type")
                        val typename = tempObj.optString("typename")
                        val price = tempObj.optString("price")
                        val buyprice = tempObj.optString("buyprice")
                        val sellprice = tempObj.optString("sellprice")
                        val changequantity = tempObj.optString("changequantity")
                        val changepercent = tempObj.optString("changepercent")
                        val openingprice = tempObj.optString("openingprice")
                        val maxprice = tempObj.optString("maxprice")
                        val minprice = tempObj.optString("minprice")
                        val lastclosingprice = tempObj.optString("lastclosingprice")
                        val tradeamount = tempObj.optString("tradeamount")
                        val unit = tempObj.optString("unit")
                        val updatetime = tempObj.optString("updatetime")
                        // Every field stays a string, exactly as optString returned it. A key
                        // missing inside the entry gives an empty string rather than an error.
                        val item = GoldItem(
                            type,
                            typename,
                            price,
                            buyprice,
                            sellprice,
                            changequantity,
                            changepercent,
                            openingprice,
                            maxprice,
                            minprice,
                            lastclosingprice,
                            tradeamount,
                            unit,
                            updatetime
                        )
                        // runOnUiThread moves the list and adapter work to the main thread, whatever
                        // thread the callback ran on. The adapter is built once around items and
                        // later refreshed through setData. Nothing is shown while host is null.
                        host?.runOnUiThread {
                            // After a normal gold load items is [Au9999, PT9995], so the silver
                            // entry goes to index 1 and the display order becomes gold, silver,
                            // gold. With any other count the silver entry is dropped and the list
                            // is shown as it is.
                            if (items.size == 2) {
                                // 插入到第二个位置（两条数据之间）
                                items.add(1, item)
                            }
                            showItems()
                        }
                    } catch (e: Exception) {
                        // The gold entries loaded before this call are still shown, without
                        // silver.
                        Log.w("GoldPriceFragment2", "silver response not parsed", e)
                        host?.runOnUiThread { showItems() }
                    }

                }

                override fun onError(code: Int, message: String) {
                    // A failed silver request also shows the gold entries alone.
                    host?.runOnUiThread { showItems() }
                }
            })


    }

    /**
     * Must run on the main thread, and every caller here runs it inside runOnUiThread. The first
     * call wraps items in a new adapter; later calls pass the same list to setData.
     */
    private fun showItems() {
        if (adapter == null) {
            adapter = GoldPriceAdapter(
                host!!, items
            )
            binding.recyclerView.adapter = adapter
        } else {
            adapter?.setData(items)
        }
    }


    /**
     * Entry point of the load chain. Nothing is displayed until the silver callback that it
     * triggers has run.
     */
    fun loadGoldPrices() {
        ApiClient.get("https://www.tanshuapi.com/index/api/apiDebug?request_url=https://api.tanshuapi.com/api/gold/v1/shgold2&method=get&params={}",
            callback = object : ApiCallback {
                override fun onSuccess(content: String) {
                    try {
                        // Parsed into a separate list first. If a key fails, items keeps its
                        // previous entries, and loadSilverPrice is not called.
                        val parsed = arrayListOf<GoldItem>()
                        val jsonObject0 = JSONObject(content)
                        val response = jsonObject0.optString("response")
                        val data = JSONObject(response).optString("data")
                        val list = JSONObject(data).optString("list")
                        val jsonObject = JSONObject(list)
                        // This key order sets the display order of the gold entries, and the
                        // silver insertion at index 1 depends on there being exactly two.
                        val keys = listOf("Au9999", "PT9995")
                        for (key in keys) {
                            // A key absent from the list gives an empty string, the JSONObject
                            // constructor throws, and the whole response is abandoned.
                            val jsonObject1 = jsonObject.optString(key)
                            val tempObj = JSONObject(jsonObject1)

                            val type = tempObj.optString("type")
                            val typename = tempObj.optString("typename")
                            val price = tempObj.optString("price")
                            val buyprice = tempObj.optString("buyprice")
                            val sellprice = tempObj.optString("sellprice")
                            val changequantity = tempObj.optString("changequantity")
                            val changepercent = tempObj.optString("changepercent")
                            val openingprice = tempObj.optString("openingprice")
                            val maxprice = tempObj.optString("maxprice")
                            val minprice = tempObj.optString("minprice")
                            val lastclosingprice = tempObj.optString("lastclosingprice")
                            val tradeamount = tempObj.optString("tradeamount")
                            val unit = tempObj.optString("unit")
                            val updatetime = tempObj.optString("updatetime")
                            val item = GoldItem(
                                type,
                                typename,
                                price,
                                buyprice,
                                sellprice,
                                changequantity,
                                changepercent,
                                openingprice,
                                maxprice,
                                minprice,
                                lastclosingprice,
                                tradeamount,
                                unit,
                                updatetime
                            )
                            parsed.add(item)
                        }
                        host?.runOnUiThread {
                            // Clearing and refilling keeps the list instance that the adapter
                            // holds, and a repeated load replaces the entries rather than
                            // appending to them.
                            items.clear()
                            items.addAll(parsed)
                            // The silver request starts only here, on the main thread, after items
                            // holds the fresh gold entries.
                            loadSilverPrice()
                        }
                    } catch (e: Exception) {
                        // On failure, nothing is shown and the silver request is never made.
                        Log.w("GoldPriceFragment2", "gold response not parsed", e)
                    }

                }

                override fun onError(code: Int, message: String) {
                }
            })
    }

    override fun setupListeners() {}
    override fun getLayoutId(): Int {
        return R.layout.gold_price
    }

}
