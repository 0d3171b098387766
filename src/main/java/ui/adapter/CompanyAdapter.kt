/*
 * Shows each company as a logo image and passes taps on that logo to an optional
 * CompanyClickListener. The listener can be set through clickListener or through
 * setCompanyClickListener, and both write the same field.
 */
package ui.adapter

import android.content.Context
import com.cysator.mktapp.R
import com.cysator.mktapp.model.response.YTHJCompanyItem
import binding.CompanyItemBinding
import adapter.BaseListAdapter
import holder.BaseViewHolder

class CompanyAdapter(val context: Context, list: MutableList<YTHJCompanyItem>) :
    BaseListAdapter<YTHJCompanyItem, BaseViewHolder>(R.layout.item_company, list) {
    var clickListener: CompanyClickListener? = null
    override fun convert(holder: BaseViewHolder, item: YTHJCompanyItem) {
        val binding = CompanyItemBinding.bind(holder.itemView)
        // The image value becomes a drawable resource id through toInt. A null image skips this
        // step.
        item.image?.let { binding.logoImage.setImageResource(it.toInt()) }
        binding.logoImage.setOnClickListener {
            // The listener is read when the tap happens, so a listener set after binding still
            // gets the tap.
            clickListener?.onCompanyClick(item)
        }
    }

    fun setCompanyClickListener(listener: CompanyClickListener) {
        clickListener = listener
    }

}
