/*
 * Binds one row per metal quote: price, percent change, high and low. The name and unit come from
 * the item's type string, and the background comes from the sign of the change amount. Header
 * labels 7 to 9 appear only on the first row.
 */
package ui.adapter

import android.content.Context
import android.view.View
import app.binding.TextGridLayoutBinding
import com.cysator.mktapp.R
import com.cysator.mktapp.database.item.GoldItem
import adapter.BaseListAdapter
import holder.BaseViewHolder

class GoldPriceAdapter(val context: Context, list: MutableList<GoldItem>) :
    BaseListAdapter<GoldItem, BaseViewHolder>(R.layout.text_grid_layout, list) {
    override fun convert(holder: BaseViewHolder, item: GoldItem) {
        val binding = TextGridLayoutBinding.bind(holder.itemView)
        // Only the row at adapter position 0 shows label7 to label9. Every other row hides them,
        // which also resets a row recycled from position 0.
        if (holder.adapterPosition == 0) {
            binding.label7.visibility = View.VISIBLE
            binding.label8.visibility = View.VISIBLE
            binding.label9.visibility = View.VISIBLE
        } else {
            binding.label7.visibility = View.GONE
            binding.label8.visibility = View.GONE
            binding.label9.visibility = View.GONE
        }
        if (item.type == "Au9999") {
            binding.label5.text = context.getString(R.string.gold)
            binding.label6.text = context.getString(R.string.gold_unit)
        } else if (item.type == "AgT+D") {
            binding.label5.text = context.getString(R.string.silver)
            binding.label6.text = context.getString(R.string.silver_unit)
        } else if (item.type == "PT9995") {
            binding.label5.text = context.getString(R.string.platinum)
            binding.label6.text = context.getString(R.string.platinum_unit)

        }
        binding.label3.text = item.price
        // Percent signs are removed, so a change of 1.25% shows as 1.25.
        binding.label1.text = item.changepercent.replace("%", "")
        binding.label2.text = context.getString(R.string.max_price) + item.maxprice
        binding.label4.text = context.getString(R.string.min_price) + item.minprice

        // A value that doesn't parse as a number is treated like zero and gets the no-change
        // background. Positive and negative values each get their own background, applied to both
        // the price and the percent labels.
        val changequantity = item.changequantity.toDoubleOrNull()
        if (changequantity == null || changequantity == 0.0) {
            binding.label3.setBackgroundResource(R.drawable.stock_s_zf)
            binding.label1.setBackgroundResource(R.drawable.stock_s_zf)
        } else if (changequantity > 0) {
            binding.label3.setBackgroundResource(R.drawable.stock_s_zs)
            binding.label1.setBackgroundResource(R.drawable.stock_s_zs)
        } else if (changequantity < 0) {
            binding.label3.setBackgroundResource(R.drawable.stock_s_zx)
            binding.label1.setBackgroundResource(R.drawable.stock_s_zx)
        }
    }
}
