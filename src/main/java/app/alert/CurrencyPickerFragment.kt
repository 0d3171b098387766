/*
 * Lets the user pick a currency code in a bottom sheet. The list is loaded from a JSON asset and
 * shown two ways: a grouped list with a letter index bar, and a flat search list that replaces it
 * while the search field holds non-blank text. A pick from either list writes the code to
 * account-scoped prefs under "RATE_CODE_COUNTRY" and dismisses the sheet. Dismissal is then
 * reported to the parent fragment, which must implement the listener. onCreateView reads the
 * stored code before loading so the adapter can mark it.
 */
package app.alert

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.adapter.CurrencyAdapter
import app.binding.CurrencyPickerBinding
import adapter.BaseListAdapter
import app.pager2.RateCodeSelectListener
import app.pager2.RateListAdapter
import app.settings2.SpinnerHelper
import app.settings2.UserPrefs
import com.cysator.mktapp.database.item.CurrencyItem

class CurrencyPickerFragment : BaseSheetFragment() {
    /**
     * Code stored in prefs when the view was created, or empty if none was stored; it marks the
     * current choice in both lists.
     */
    private var selectedCode: String = ""
    private var adapter: RateListAdapter? = null
    private var dismissListener: BottomSheetDismissedListener? = null
    /**
     * Full list from the asset, cleared and refilled on each load; the search filters this list,
     * not the adapter.
     */
    private val currencies = ArrayList<CurrencyItem>()

    private val binding by lazy { CurrencyPickerBinding.inflate(layoutInflater) }

    override fun getLayoutId(): Int= R.layout.currency_picker

    interface BottomSheetDismissedListener {
        fun onBottomSheetDismissed()
    }

    /**
     * The parent fragment must implement the listener, so this sheet can only be attached as a
     * child of such a fragment; any other parent makes attach throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        if (parent is BottomSheetDismissedListener) {
            dismissListener = parent
        } else {
            throw RuntimeException("$parent must implement OnBottomSheetDismissedListener")
        }
    }

    /**
     * Every dismiss path here (cancel, grouped pick, search pick) goes through dismiss(), so the
     * parent hears about each one.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onBottomSheetDismissed()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Must run before loadCurrencies, whose final selectCode call uses this value.
        selectedCode = UserPrefs.instance.getAccountScopedString("RATE_CODE_COUNTRY", "")
        loadCurrencies()
        // "#" jumps to the top of the grouped list; other letters go to the adapter, and nothing
        // happens while the adapter is null.
        binding.letterBar.setOnLetterTouchListener { letter, isTouching ->
            if (letter == "#") {
                binding.jxjtRateList.smoothScrollToPosition(0)
            } else {
                adapter?.scrollToLetter(binding.jxjtRateList, letter)
            }
        }
        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Text is trimmed, so whitespace-only input counts as empty and brings back the
                // grouped list.
                val filterText = binding.searchEdit.text.toString().trim()
                if (filterText.isNotEmpty()) {
                    binding.searchList.visibility = View.VISIBLE
                    binding.letterBar.visibility = View.GONE
                    binding.jxjtRateList.visibility = View.GONE

                    // Matches the code or the name, ignoring case: "us" matches any entry whose
                    // code or name contains "us".
                    val filteredList = currencies.filter { currency ->
                        currency.currencyCode.contains(
                            filterText, ignoreCase = true
                        ) || currency.currencyName.contains(
                            filterText, ignoreCase = true
                        )
                    }

                    // A new adapter is built on every change while the text is non-empty.
                    val searchAdapter = CurrencyAdapter(filteredList as MutableList<CurrencyItem>)
                    binding.searchList.adapter = searchAdapter
                    searchAdapter.selectedCode = selectedCode

                    searchAdapter.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener{
                        override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
                            // position indexes filteredList, the same list the adapter was built
                            // from.
                            UserPrefs.instance.putAccountScopedString("RATE_CODE_COUNTRY", filteredList[position].currencyCode)
                            dismiss()
                        }
                    })
                } else {
                    // The grouped list is only hidden during search, so its scroll and selection
                    // survive.
                    binding.searchList.visibility = View.GONE
                    binding.letterBar.visibility = View.VISIBLE
                    binding.jxjtRateList.visibility = View.VISIBLE
                }
            }
        })


        binding.cancelButton.setOnClickListener { dismiss() }

        return binding.root
    }

    private fun loadCurrencies() {
        val jsonArray = SpinnerHelper.instance.readAssetArray("currency_name.json")
        currencies.clear()

        // The asset array is asserted non-null with !!.
        for (i in 0 until jsonArray!!.length()) {
            val jsonObject = jsonArray.optJSONObject(i)
            // optString gives "" for a missing key, so an entry missing a field still yields an
            // item.
            val currencyCode = jsonObject.optString("currencyCode")
            val currencyName = jsonObject.optString("currencyName")
            val png = jsonObject.optString("png")
            val pinyin = jsonObject.optString("pinyin")
            val currencyItem = CurrencyItem(currencyCode, currencyName, png, pinyin)

            currencies.add(currencyItem)
        }

        // With no entries, no adapter is made and the letter bar and grouped list do nothing.
        if (currencies.isNotEmpty()) {
            val context = hostActivity
            adapter = RateListAdapter(
                context!!,
                binding.jxjtRateList,
                resources.getStringArray(R.array.rate_start_letter).toList() as ArrayList<String>,
                currencies,
                object : RateCodeSelectListener {
                    override fun onRateCodeSelected(str: String) {
                        UserPrefs.instance.putAccountScopedString("RATE_CODE_COUNTRY", str)
                        dismiss()
                    }

                })

            // Removing the indicator and consuming group clicks (returning true) keeps groups from
            // collapsing or expanding on tap.
            binding.jxjtRateList.setGroupIndicator(null)
            binding.jxjtRateList.setAdapter(adapter)
            binding.jxjtRateList.setOnGroupClickListener { parent, v, groupPosition, id -> true }

            adapter?.prepareData()
            // Runs after prepareData, with the code read in onCreateView.
            adapter?.selectCode(selectedCode)
        }
    }
}
