/*
 * Shows the user's alert items either as a recycler list or, when there are none, as an
 * empty-state message with a tappable link. onCreateView builds a view model bound to the view
 * lifecycle and observes its alert items. Each emitted list is copied and passed to showAlerts,
 * which toggles the two layouts. The first non-empty list creates the adapter, and later lists go
 * through submitList. The empty message's link opens the add-alert screen through the host
 * activity.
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
import app.binding.AlertBinding
import app.core.MainApplication
import app.viewmodel.AlertItemViewModel
import com.cysator.mktapp.R
import com.cysator.mktapp.database.item.AlertItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ui.adapter.AlertAdapter

class AlertFragment : BaseFragment() {
    lateinit var viewModel : AlertItemViewModel
    var adapter: AlertAdapter? = null
    val binding get() = bindingLazy.value
    /**
     * Inflated on first access, after which every read of binding returns the same instance.
     */
    private val bindingLazy = lazy { AlertBinding.inflate(layoutInflater) }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val current = MainApplication.getApp()
        // Using viewLifecycleOwner means the observer below stops receiving items once the
        // fragment's view is destroyed.
        viewModel = AlertItemViewModel(current, viewLifecycleOwner)
        viewModel.getAlertItems().observe(viewLifecycleOwner) { list -> updateAlerts(list) }
        return binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_alert
    }

    override fun initViews() {
    }

    override fun setupListeners() {
    }

    override fun onResume() {
        super.onResume()
        // Hides the host's progress indicator whenever this fragment resumes.
        getHostActivity()?.setProgressVisible(false)
    }

    fun updateAlerts(list: List<AlertItem>) {
        // Copies the observed list into a new ArrayList, the type showAlerts expects.
        showAlerts(ArrayList<AlertItem>().apply { addAll(list) })
    }

    fun showAlerts(list: ArrayList<AlertItem>) {
        if (list.isEmpty()) {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            showEmptyWarning()
        } else {
            binding.emptyLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            // The adapter is created only once, from the first non-empty list, and requires an
            // attached host activity because of the non-null assertion.
            if (adapter == null) {
                adapter = AlertAdapter(getHostActivity()!!, CoroutineScope(Dispatchers.IO), list)
                binding.recyclerView.adapter = adapter
            } else {
                adapter?.submitList(list)
            }
        }
    }

    fun showEmptyWarning() {
        val fullText = getString(R.string.alerts_empty)
        val linkText = getString(R.string.alerts_empty_ref)

        val spannable = SpannableString(fullText)
        // indexOf gives -1 when linkText is absent, in which case no span is set and emptyText
        // keeps its previous text; if linkText starts at index 11, the span covers indices 11 to
        // 14.
        val start = fullText.indexOf(linkText)
        if (start != -1) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    getHostActivity()?.openAddAlert()
                }

                // Colours the link orange, underlines it and removes any shadow, which also needs
                // a non-null host activity.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(
                        getHostActivity()!!,
                        R.color.orange_100
                    )
                    ds.isUnderlineText = true
                    ds.clearShadowLayer()
                }
            }

            // The clickable link always covers three characters
            spannable.setSpan(
                clickableSpan,
                start,
                start + 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.emptyText.text = spannable
            // Without LinkMovementMethod the ClickableSpan would draw but never receive taps.
            binding.emptyText.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
