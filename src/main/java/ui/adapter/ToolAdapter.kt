/*
 * Lays out tool cards three to a row. Each card shows an icon, a title and content, and runs the
 * item's own action when tapped.
 */
package ui.adapter

import android.content.Context
import android.view.ViewGroup
import app.binding.InfoRowBinding2
import util.DisplayUtils
import com.cysator.mktapp.R
import com.cysator.mktapp.model.home.ToolItem
import adapter.BaseListAdapter
import holder.BaseViewHolder

class ToolAdapter(val context: Context, list: MutableList<ToolItem>) :
    BaseListAdapter<ToolItem, BaseViewHolder>(
        R.layout.item_tool, list
    ) {

    override fun convert(
        holder: BaseViewHolder, item: ToolItem
    ) {
        val binding = InfoRowBinding2.bind(holder.itemView)
        val layoutParams = binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
        // 设置外边距
        layoutParams.setMargins(12, 12, 12, 12) // 左、上、右、底边距
        // Integer division happens before the subtraction: a screen width of 1080 gives 1080 / 3 -
        // 18 = 342.
        layoutParams.width = DisplayUtils.getScreenWidth(context) / 3 - 18

        binding.iconView.setImageResource(item.image)
        binding.valueText.text = item.title
        binding.titleText.text = item.content
        binding.contentLayout.setOnClickListener {
            item.action.invoke()
        }
        
    }
}
