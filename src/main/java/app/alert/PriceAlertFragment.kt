/*
 * Creates or edits a price alert: a product, an alert type, a rise price and a fall price, saved
 * to the Room-backed YTHJDatabase. onResume loads an alert left in UserPrefs, fills the form with
 * it and records its id in editingId. onSaveClick then checks the form, builds an AlertItem and
 * inserts or updates it on the IO dispatcher depending on editingId. Afterwards it resets the form
 * for a fresh entry. The header's right action opens ActivityBannerAdapter as a dialog.
 */
package app.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.FormBinding
import app.core.MainApplication
import app.listener.OnSpinnerSelectListener
import app.settings2.SpinnerHelper
import app.settings2.UserPrefs
import com.cysator.mktapp.R
import com.cysator.mktapp.database.YTHJDatabase
import com.cysator.mktapp.database.item.AlertItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PriceAlertFragment : BaseFragment() {
    val binding by lazy { FormBinding.inflate(layoutInflater) }

    override fun initViews() {
    }

    override fun setupListeners() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_price
    }

    /**
     * Tracks which of the two thumbnail images is currently shown. Nothing else reads it.
     */
    var visible = false

    var editingAlert: AlertItem? = null

    /**
     * 0 means a new alert. Any other value is the id of the alert being edited and switches saving
     * to an update.
     */
    var editingId = 0L

    /**
     * Flips between two images on each tap. Starting from false, the first tap shows ph_4.
     */
    fun onToggleVisibilityClick(view: View) {
        if (visible) {
            binding.thumbnail.setImageResource(R.mipmap.cwdl)
        } else {
            binding.thumbnail.setImageResource(R.mipmap.ph_4)
        }
        visible = !visible
    }

    /**
     * Checks run in order and stop at the first failure with its own message. Index 0 of both
     * spinners is the hint entry.
     */
    fun onSaveClick(view: View) {
        if (binding.priceAlertProductSpinner.selectedItemPosition == 0) {
            host?.showMessage(message = getString(R.string.ythj_my_price_alert_product_hint))
            return
        }

        if (binding.priceAlertTypeSpinner.selectedItemPosition == 0) {
            host?.showMessage(message = getString(R.string.ythj_my_price_alert_type_hint))
            return
        }

        // amountInput holds the rise price and nameInput holds the fall price. Each must parse as
        // a Double other than 0.0, so "0", "0.00" and blank text are rejected.
        if (binding.amountInput.text.toString().trim().toDoubleOrNull() == null ||
            binding.amountInput.text.toString().trim().toDoubleOrNull() == 0.0
        ) {
            host?.showMessage(message = getString(R.string.ythj_my_price_alert_rise_hint))
            return
        }

        if (binding.nameInput.text.toString().trim().toDoubleOrNull() == null ||
            binding.nameInput.text.toString().trim().toDoubleOrNull() == 0.0
        ) {
            host?.showMessage(message = getString(R.string.ythj_my_price_alert_fall_hint))
            return
        }

        // The product is stored as the spinner text, but the type is stored as its position (1 to
        // 4). onResume relies on that when it restores both values.
        val item = if (editingId != 0L) AlertItem(
            id = editingId,
            product = binding.priceAlertProductSpinner.selectedItem.toString(),
            type = binding.priceAlertTypeSpinner.selectedItemPosition,
            risePrice = binding.amountInput.text.toString().trim().toDoubleOrNull()!!,
            fallPrice = binding.nameInput.text.toString().trim().toDoubleOrNull()!!
        ) else AlertItem(
            product = binding.priceAlertProductSpinner.selectedItem.toString(),
            type = binding.priceAlertTypeSpinner.selectedItemPosition,
            risePrice = binding.amountInput.text.toString().trim().toDoubleOrNull()!!,
            fallPrice = binding.nameInput.text.toString().trim().toDoubleOrNull()!!
        )


//        添加到数据库中
        val app = MainApplication.getApp()
        val alertItemDao = YTHJDatabase.getInstance(app).alertItemDao()
        // The database write runs on the IO dispatcher. The messages and form reset that follow
        // run back on the main thread after the write finishes. The work is tied to the fragment
        // lifecycle, so it can be cancelled if the view goes away.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                if (editingId != 0L) alertItemDao.updateAlertItem(item)
                else alertItemDao.insertAlertItem(item)
            }

            if (editingId != 0L) host?.showMessage(
                title = "", message = "更新记录成功"
            )
            else host?.showMessage(
                title = "", message = "添加记录成功"
            )

            // Resetting editingId after the write makes the next save an insert, unless onResume
            // loads another alert first.
            editingId = 0L
            binding.nameInput.setText("")
            binding.amountInput.setText("")
            binding.priceAlertProductSpinner.setSelection(0)
            binding.priceAlertTypeSpinner.setSelection(0)
        }

    }

    class ProductSpinnerListener : OnSpinnerSelectListener {
        override fun onItemSelected(index: Int) {
        }
    }

    class TypeSpinnerListener : OnSpinnerSelectListener {
        override fun onItemSelected(index: Int) {
        }
    }

    /**
     * The order of categories1 must match the product-to-position mapping in onResume: "Au99.99"
     * is 1 and "Au(T+D)" is 2. The order of categories2 gives the stored type numbers.
     */
    fun setupSpinners() {
        val categories1 = mutableListOf<String>()
        categories1.add(getString(R.string.ythj_my_price_alert_product_hint))
        categories1.add("Au99.99")
        categories1.add("Au(T+D)")


        val categories2 = mutableListOf<String>()
        categories2.add(getString(R.string.ythj_my_price_alert_type_hint))
        categories2.add(getString(R.string.abovelimit))
        categories2.add(getString(R.string.below))
        categories2.add(getString(R.string.percentabove))
        categories2.add(getString(R.string.percentbelow))


        SpinnerHelper.setup(
            host!!,
            categories1,
            binding.priceAlertProductSpinner,
            false,
            listener = ProductSpinnerListener()
        )
        SpinnerHelper.setup(
            host!!,
            categories2,
            binding.priceAlertTypeSpinner,
            false,
            listener = TypeSpinnerListener()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The header's right action shows ActivityBannerAdapter through the host's dialog call.
        binding.header.setRightAction {
            val fragment = ActivityBannerAdapter()
            host?.showDialog(fragment)
        }

        setupSpinners()
        binding.thumbnail.setOnClickListener { onToggleVisibilityClick(it) }
        binding.submitButton.setOnClickListener { onSaveClick(it) }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        host?.setToolbarVisible(false)
        // A pending alert in UserPrefs puts the form into edit mode. Clearing it afterwards means
        // returning to this screen does not load the same alert again.
        editingAlert = UserPrefs.getInstance().getAlertItem()
        if (editingAlert != null) {
            // Any product other than the two known strings falls back to position 0, the hint. A
            // save would then be refused until a product is chosen.
            binding.priceAlertProductSpinner.setSelection(
                if (editingAlert?.product == "Au99.99") 1 else if (editingAlert?.product == "Au(T+D)") 2 else 0
            )
            editingAlert?.let { binding.priceAlertTypeSpinner.setSelection(it.type) }
            binding.amountInput.setText(editingAlert?.risePrice.toString())
            binding.nameInput.setText(editingAlert?.fallPrice.toString())
            // The !! throws if the stored alert has a null id.
            editingId = editingAlert?.id!!
            editingAlert = null
            UserPrefs.getInstance().setAlertItem(null)
        }
    }
}
