/*
 * Computes a gold price-difference result from two spinners and three numeric fields, and shows it
 * in titleText. onCreateView fills the spinners and wires the submit button to onCheckClick.
 * onCheckClick checks each input in turn and stops at the first bad one with a message. On success
 * it writes (sell − buy) × weight, formatted to two decimals. Both spinner listeners do nothing,
 * so the spinners only matter through their selected positions when the button is pressed.
 */
package app.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.SpinnerFormBinding
import app.listener.OnSpinnerSelectListener
import app.settings2.SpinnerHelper
import com.cysator.mktapp.R

class GoldDiffFragment : BaseFragment() {
    val binding by lazy { SpinnerFormBinding.inflate(layoutInflater) }

    override fun initViews() {
    }

    override fun setupListeners() {
    }

    override fun getLayoutId(): Int {
        return R.layout.forex_cacl
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The spinners must be filled before their selected positions are read in onCheckClick.
        setupSpinners()

        binding.submitButton.setOnClickListener {
            onCheckClick(
                it
            )
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        host?.setToolbarVisible(false)
    }

    fun onCheckClick(view: View) {

        // Position 0 holds the hint entry added in setupSpinners, so it means nothing has been
        // chosen yet.
        if (binding.goldDiffProduct.selectedItemPosition == 0) {
            host?.showMessage(message = getString(R.string.ythj_tool_reuse_product_hint))
            // Each failed check also puts the mc2 string back into titleText, so an earlier result
            // does not stay on screen next to an error.
            binding.titleText.setText(getString(R.string.mc2))
            return
        }

        if (binding.goldDiffUnit.selectedItemPosition == 0) {
            host?.showMessage(message = getString(R.string.ythj_tool_reuse_unit_hint))
            binding.titleText.setText(getString(R.string.mc2))
            return
        }

        // Every text field must parse as a nonzero Int. Blank, non-integer text such as "2.5", and
        // "0" are all rejected here.
        if (binding.firstInput.text.toString().trim().toIntOrNull() == null || binding.firstInput.text.toString().trim().toIntOrNull() == 0) {
            host?.showMessage(message = getString(R.string.ythj_tool_reuse_weight_hint))
            binding.titleText.setText(getString(R.string.mc2))
            return
        }

        if (binding.inputText.text.toString().trim().toIntOrNull() == null || binding.inputText.text.toString().trim().toIntOrNull() == 0) {
            host?.showMessage(message = getString(R.string.ythj_tool_diff_buy_hint))
            binding.titleText.setText(getString(R.string.mc2))
            return
        }

        if (binding.secondInput.text.toString().trim().toIntOrNull() == null || binding.secondInput.text.toString().trim().toIntOrNull() == 0) {
            host?.showMessage(message = getString(R.string.ythj_tool_diff_sell_hint))
            binding.titleText.setText(getString(R.string.mc2))
            return
        }


        // The checks above guarantee these parses succeed, so the !! below cannot throw.
        val s = binding.inputText.text.toString().trim().toIntOrNull()
        val i = binding.secondInput.text.toString().trim().toIntOrNull()
        val f = binding.firstInput.text.toString().trim().toDoubleOrNull()
        // The weight is parsed as a Double, but it already passed the Int check. Example: buy 400,
        // sell 410, weight 5 gives (410 − 400) × 5.0 = 50.0, shown as "50.00".
        val result = (i!! - s!!).toDouble() * f!!
        binding.titleText.setText("%.2f".format(result))
    }


    /**
     * Both listeners are empty: selecting an item triggers nothing until the button is pressed.
     */
    class GoldDiffProductListener : OnSpinnerSelectListener {
        override fun onItemSelected(index: Int) {
        }
    }

    class GoldDiffUnitListener : OnSpinnerSelectListener {
        override fun onItemSelected(index: Int) {
        }
    }

    /**
     * Each list starts with a hint string at index 0, which the position-0 checks in onCheckClick
     * depend on. host!! throws if the fragment has no host yet.
     */
    fun setupSpinners() {
        val categories1 = mutableListOf<String>()
        categories1.add(getString(R.string.ythj_tool_reuse_product_hint))
        categories1.add(getString(R.string.au_t_d))


        val categories2 = mutableListOf<String>()
        categories2.add(getString(R.string.ythj_tool_reuse_unit_hint))
        categories2.add(getString(R.string.bigger))


        SpinnerHelper.setup(
            host!!,
            categories1,
            binding.goldDiffProduct,
            false,
            listener = GoldDiffProductListener()
        )
        SpinnerHelper.setup(
            host!!,
            categories2,
            binding.goldDiffUnit,
            false,
            listener = GoldDiffUnitListener()
        )
    }
}
