/*
 * Fetches store gold price entries when the view is created and shows them in a list. The nested
 * JSON is parsed by reading each level as a string and parsing it again: response, then data, then
 * list. Only entries whose store name matches one of the bundled logos are kept. The adapter reads
 * companyList directly, so the refill and the adapter attach run together on the UI thread. Item
 * taps go to CompanyItemClickListener, and parse failures are only logged.
 */
package app.alert

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.HeaderRecyclerLayoutBinding
import app.network.ApiCallback
import app.network.ApiClient
import com.cysator.mktapp.R
import com.cysator.mktapp.model.response.YTHJCompanyItem
import org.json.JSONArray
import org.json.JSONObject
import ui.adapter.CompanyAdapter

class CompanyFragment : BaseFragment() {

    /**
     * Inflated on first access. onCreateView makes that first access, and every later use of
     * binding reuses the same view tree.
     */
    private val bindingLazy by lazy { HeaderRecyclerLayoutBinding.inflate(layoutInflater) }
    private val binding get() = bindingLazy

    private var companyAdapter: CompanyAdapter? = null
    /**
     * The list object handed to every CompanyAdapter built here. It is changed only inside the
     * runOnUiThread block, so the adapter never sees a half-filled list.
     */
    private val companyList = ArrayList<YTHJCompanyItem>()

    fun loadCompanies() {
        val url = "https://www.tanshuapi.com/index/api/apiDebug?request_url=https://api.tanshuapi.com/api/gold/v1/storegold2&method=get&params={}"

        ApiClient.request(url, object : ApiCallback {
            override fun onSuccess(response: String) {
                try {
                    val jsonObject = JSONObject(response)
                    // optString gives no object text for a missing key, so JSONObject throws here.
                    // The catch then drops the whole load, and the list keeps its previous
                    // contents.
                    val responseObj = JSONObject(jsonObject.optString("response"))
                    val dataObj = JSONObject(responseObj.optString("data"))
                    val listArray = JSONArray(dataObj.optString("list"))
                    val newList = ArrayList<YTHJCompanyItem>()

                    for (i in 0 until listArray.length()) {
                        // optJSONObject returns null for an element that is not an object, and the
                        // optString calls below then throw. This discards the whole batch, not
                        // just that entry.
                        val itemObj = listArray.optJSONObject(i)
                        val item = YTHJCompanyItem(
                            typename = itemObj.optString("typename"),
                            gold = itemObj.optString("gold"),
                            platinum = itemObj.optString("platinum"),
                            goldbar = itemObj.optString("goldbar"),
                            unit = itemObj.optString("unit"),
                            date = itemObj.optString("date"),
                            updatetime = itemObj.optString("updatetime")
                        )


                        // Exact, whole-string match on the store name. A name with extra spaces or
                        // a different form matches no branch and leaves image as the model set it.
                        when(item.typename) {
                            "周六福" -> item.image = R.drawable.zhou_liufu_logo
                            "周大福" -> item.image = R.drawable.zhou_dafu_logo
                            "周生生" -> item.image = R.drawable.zhou_shengsheng_logo
                            "潮宏基" -> item.image = R.drawable.chaohongji_logo
                            "老凤祥" -> item.image = R.drawable.laofengxiang_logo
                            "谢瑞麟" -> item.image = R.drawable.xierulin_logo
                            "金至尊" -> item.image = R.drawable.jinzhizun_logo
                            "中国黄金" -> item.image = R.drawable.zhong_guo_huang_jin
                            "六福珠宝" -> item.image = R.drawable.liu_fu_jewelry_logo
                            "老庙黄金" -> item.image = R.drawable.laomiao_gold_logo
                            "菜百首饰" -> item.image = R.drawable.bai_chai
                        }

                        // Filters on the drawable id. For example, 15 entries of which 11 hit a
                        // branch above give 11 rows, as long as the other 4 still carry image 0.
                        if (item.image != 0){
                            newList.add(item)
                        }

                    }

                    // The adapter is built inside the callback, and hostActivity!! throws into the
                    // catch if the fragment is detached. The list refill and the attach step are
                    // posted to the UI thread.
                    companyAdapter = CompanyAdapter(
                        context = hostActivity!!,
                        list = companyList
                    )
                    // The listener keeps a reference to this fragment so it can reach hostActivity
                    // when a row is tapped.
                    companyAdapter?.setCompanyClickListener(CompanyItemClickListener(fragment = this@CompanyFragment))

                    hostActivity?.runOnUiThread {
                        companyList.clear()
                        companyList.addAll(newList)
                        // Each successful load attaches a freshly built adapter over the same
                        // companyList. Earlier adapters are simply replaced.
                        updateAdapter()
                    }

                } catch (e: Exception) {
                    // The exception is only logged under the page tag, and the screen keeps
                    // whatever it showed before.
                    Log.d(getPageTag(),"error   "+e)
                }
            }

            // A network error leaves the list and adapter untouched.
            override fun onError(code: Int, error: String) {}
        })

    }

    /**
     * Touches a view, so it must run on the UI thread. Its only caller here is the runOnUiThread
     * block in loadCompanies.
     */
    private fun updateAdapter() {
        binding.list.adapter = companyAdapter
    }

    override fun initViews() {}
    override fun setupListeners() {}
    override fun getLayoutId(): Int = R.layout.header_recycler_layout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The request starts before the root is returned. The response handler uses binding only
        // later, after the view exists.
        loadCompanies()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the header stays hidden when returning to this page from
        // another one.
        hostActivity?.setHeaderVisible(false)
    }
}
