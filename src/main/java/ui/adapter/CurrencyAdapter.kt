/*
 * Lists currencies with name, code and a remotely loaded icon, and marks the row whose code equals
 * selectedCode. Calling selectCode stores the new code and rebinds every row, so the mark moves
 * from the old row to the new one.
 */
package ui.adapter

import android.view.View
import binding.CurrencyItemBinding
import app.core.MainApplication
import com.bumptech.glide.Glide
import com.cysator.mktapp.R
import com.cysator.mktapp.database.item.CurrencyItem
import adapter.BaseListAdapter
import holder.BaseViewHolder

class CurrencyAdapter(items: MutableList<CurrencyItem>) : BaseListAdapter<CurrencyItem, BaseViewHolder>(R.layout.item_currency, items) {

    /**
     * convert compares this with each row's currencyCode by plain string equality.
     */
    var selectedCode: String = ""

    override fun convert(holder: BaseViewHolder, item: CurrencyItem) {
        val binding = CurrencyItemBinding.bind(holder.itemView)
        // For example, name Euro and code EUR show as Euro(EUR).
        binding.nameText.text = "${item.currencyName}(${item.currencyCode})"
        Glide.with(MainApplication.getApp())
            .load(item.png)
            .error(R.drawable.ic_loading)
            .placeholder(R.drawable.ic_loading)
            .into(binding.iconImage)
        if (item.currencyCode != selectedCode) {
            binding.selectedMark.visibility = View.GONE
        } else {
            binding.selectedMark.visibility = View.VISIBLE
        }
    }

    fun selectCode(code: String) {
        selectedCode = code
        notifyDataSetChanged()
    }
}
