/*
 * Implements a recycling calculator. The user picks a product and a unit from two spinners, types
 * a weight, sees an amount, and can save it as a history record. fetchStoreGold runs when the view
 * is created and may replace price with a value from the network, also storing the raw string in
 * account-scoped prefs. The text watcher and the submit handler both compute (price - 190) *
 * weight, so an estimate made before the fetch completes uses the default 530. Submission checks
 * both spinner selections and the weight, then inserts the record on the IO dispatcher and reports
 * back afterwards.
 */
package app.alert

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.FormLayoutBinding
import app.core.MainApplication
import app.listener.OnSpinnerSelectListener
import app.network.ApiCallback
import app.network.ApiClient
import app.settings2.SpinnerHelper
import app.settings2.UserPrefs
import com.cysator.mktapp.database.YTHJDatabase
import com.cysator.mktapp.database.item.HistoryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * 文件名:  app.alert.GoldReuseFragment.kt
 * <p>
 * 用  途:  回收计算器
 *
 */
class GoldReuseFragment : BaseFragment() {
    private val binding by lazy { FormLayoutBinding.inflate(layoutInflater) }
    /**
     * Default until fetchStoreGold replaces it. A fetched value that does not parse as a number sets
     * it to 0.
     */
    private var price = 530   // 回收价格


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Position 0 of each spinner is a hint entry, which the text watcher and onSubmitClick
        // both treat as "nothing chosen".
        setupSpinners()
        fetchStoreGold()
        binding.header.setRightAction {
            host?.pushPage(PriceWarningFragment())
        }
        binding.button.setOnClickListener {
            onSubmitClick(it)
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Until both spinners are moved off their hint entries, typing changes nothing and
                // the label keeps its previous text.
                if (binding.spinnerFirst.selectedItemPosition == 0) {
                    return
                }
                if (binding.spinnerSecond.selectedItemPosition == 0) {
                    return
                }
                val weight = binding.editText.text.toString().trim().toDoubleOrNull()
                if (weight != null) {
                    // Example: with price 530 and input "2.5", the label shows (530 - 190) * 2.5 =
                    // 850.0, formatted as "850.00" in the default locale.
                    binding.labelFirst.text = String.format("%.2f", (price - 190) * weight)
                } else {
                    // Empty or non-numeric input puts the hint text back in the label.
                    binding.labelFirst.text = getString(R.string.gold_recycling_price)
                }

            }
        })
        return binding.root
    }

    /**
     * Validates in a fixed order (product, unit, weight) and shows the message for the first
     * failed check only.
     */
    private fun onSubmitClick(view: View) {
        if (binding.spinnerFirst.selectedItemPosition == 0) {
            host?.showMessage(message = getString(R.string.ythj_tool_reuse_product_hint))
            return
        }
        if (binding.spinnerSecond.selectedItemPosition == 0) {
            host?.showMessage(message = getString(R.string.ythj_tool_reuse_unit_hint))
            return
        }
        // Only whole numbers pass this check. For example, "2.5" gets an estimate in the label but
        // is rejected here with the weight hint.
        val weight = binding.editText.text.toString().trim().toIntOrNull()
        if (weight == null || weight == 0) {
            host?.showMessage(message = getString(R.string.ythj_tool_reuse_weight_hint))
            return
        }
        // The saved price is the label's number when it parses as a double. Otherwise, for
        // instance while the label shows the hint text, it falls back to the same formula computed
        // in Int: price 530 and weight 3 give 1020.0.
        val item = HistoryItem(
            weight = weight,
            price = binding.labelFirst.text.toString().trim().toDoubleOrNull() ?: ((price - 190) * weight).toDouble(),
            time = SpinnerHelper.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")!!
        )
        val database = YTHJDatabase.getInstance(MainApplication.getApp())
        val historyItemDao = database.historyItemDao()
        // The insert runs off the main thread. The message is shown back on the main dispatcher
        // only after the insert returns. The coroutine is tied to the fragment's lifecycle.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                historyItemDao.insertHistoryItem(item)
            }
            host?.showMessage(message = "添加记录成功", title = "")
        }
    }

    /**
     * Each spinner holds the hint entry at index 0 and a single real choice at index 1.
     */
    private fun setupSpinners() {
        val spinnerData1 = arrayListOf<String>()
        spinnerData1.add(getString(R.string.ythj_tool_reuse_product_hint))
        spinnerData1.add(getString(R.string.gold))
        val spinnerData2 = arrayListOf<String>()
        spinnerData2.add(getString(R.string.ythj_tool_reuse_unit_hint))
        spinnerData2.add(getString(R.string.recycling_unit1))
        SpinnerHelper.setupSpinner(
            host!!, spinnerData1, binding.spinnerFirst, false, ProductSelectListener()
        )
        SpinnerHelper.setupSpinner(
            host!!, spinnerData2, binding.spinnerSecond, false, UnitSelectListener()
        )
    }

    /**
     * Selections are ignored here; the code reads the spinner positions directly whenever it needs
     * them.
     */
    class ProductSelectListener : OnSpinnerSelectListener {
        override fun onItemSelected(position: Int) {
        }
    }

    class UnitSelectListener : OnSpinnerSelectListener {
        override fun onItemSelected(position: Int) {
        }
    }

    /**
     * 获取周大福黄金回收价格
     */
    private fun fetchStoreGold() {
        ApiClient.get("https://www.tanshuapi.com/index/api/apiDebug?request_url=https://api.tanshuapi.com/api/gold/v1/storegold2&method=get&params={}",
            callback = object : ApiCallback {
                // The list is a JSON array of stores. Every entry whose typename matches
                // overwrites price, so the last match wins, and with no match price keeps its
                // current value.
                override fun onSuccess(content: String) {
                    try {
                        val jsonObject0 = JSONObject(content)
                        val response = jsonObject0.optString("response")
                        val dataObj = JSONObject(response).optString("data")
                        val array = JSONObject(dataObj).optString("list")
                        val jsonArray = JSONArray(array)
                        for (index in 0..<jsonArray.length()) {
                            val optJSONObject = jsonArray.optJSONObject(index)
                            val typeName = optJSONObject.optString("typename")
                            if (typeName == "周大福") {
                                val item = optJSONObject.optString("gold")
                                // Example: "512.80" becomes 512.8 and then 512. A non-numeric
                                // value sets price to 0, which makes every later estimate (0 -
                                // 190) * weight.
                                price = item.toDoubleOrNull()?.toInt() ?: 0
                                // The raw string is stored, not the truncated Int.
                                UserPrefs.getInstance().putAccountScopedString("REUSE_GOLD_PRICE", item)
                            }
                        }
                    } catch (e: Exception) {
                        Log.d(getPageTag(), "error   $e")
                    }
                }

                // On a failed request, price keeps its default or its last fetched value.
                override fun onError(code: Int, message: String) {
                }
            })
    }

    override fun initViews() {}

    override fun setupListeners() {}

    override fun getLayoutId(): Int {
        return R.layout.form_layout
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the bottom bar stays hidden each time this screen returns to
        // the foreground.
        host?.setBottomBarVisible(false)
    }
}
