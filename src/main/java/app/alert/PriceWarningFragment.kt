/*
 * Shows a history list. A HistoryViewModel tied to the view lifecycle feeds item lists into
 * updateItems, which replaces the local copy and lets refreshList switch between the RecyclerView
 * and an empty view. The empty view carries a tappable keyword that asks the host to open the
 * add-alert screen.
 */
package app.alert

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.PriceFragmentBinding
import app.core.MainApplication
import app.viewmodel.HistoryViewModel
import com.cysator.mktapp.database.item.HistoryItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ui.adapter.HistoryAdapter

class PriceWarningFragment : BaseFragment() {
    private val binding by lazy { PriceFragmentBinding.inflate(layoutInflater) }
    private val items = arrayListOf<HistoryItem>()
    private var adapter: HistoryAdapter? = null
    private lateinit var viewModel: HistoryViewModel

    override fun getLayoutId(): Int {
        return R.layout.price_fragment
    }

    override fun initViews() {
    }

    override fun setupListeners() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Built anew on each view creation and observed with viewLifecycleOwner, so updates stop
        // once the view is destroyed.
        viewModel = HistoryViewModel(
            MainApplication.getApp(),
            viewLifecycleOwner
        )
        viewModel.getHistoryItems().observe(viewLifecycleOwner) { items ->
            updateItems(items)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Hides the host's bottom bar while this page is visible.
        getHostActivity()?.setBottomBarVisible(false)
    }

    fun updateItems(items: List<HistoryItem>) {
        this.items.clear()
        this.items.addAll(items)
        refreshList()
    }

    fun refreshList() {
        if (items.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerList.visibility = View.GONE
            showEmptyWarning()
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerList.visibility = View.VISIBLE
            // The adapter is created once, with an IO-dispatcher coroutine scope and the items
            // list itself; later emissions go through updateList.
            if (adapter == null) {
                adapter = HistoryAdapter(CoroutineScope(Dispatchers.IO), items)
                binding.recyclerList.adapter = adapter
            } else {
                adapter?.updateList(items)
            }
        }
    }

    /**
     * Finds the R.string.add text inside R.string.no_alert_warning and turns it into a link drawn
     * in the primary colour, underlined and without shadow. If the keyword is absent, emptyText is
     * left unchanged.
     */
    fun showEmptyWarning() {
        val clickableText = getString(R.string.no_alert_warning)
        val spannableString: SpannableString = SpannableString(clickableText)
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(getHostActivity()!!, R.color.primary)
                ds.isUnderlineText = true
                ds.clearShadowLayer()
            }

            override fun onClick(widget: View) {
                getHostActivity()?.openAddAlert()
            }
        }
        val keyWord = getString(R.string.add)
        val subString = keyWord
        val startIndex = clickableText.indexOf(subString)
        if (startIndex != -1) {
            // the link always covers three characters from the keyword's start
            val endIndex = startIndex + 3
            spannableString.setSpan(
                clickableSpan,
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.emptyText.text = spannableString
            // Without LinkMovementMethod the TextView would not pass taps on to the span.
            binding.emptyText.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
