/*
 * Binds each HistoryItem into the item_icon layout, showing time, weight and price as text, and
 * gives every row a delete button. Deletion runs in a coroutine on the scope passed in. updateList
 * swaps in a new list through setNewData, and the rows show whatever list was last passed to it.
 */
package ui.adapter

import app.binding.ItemIconBinding
import app.core.MainApplication
import com.cysator.mktapp.R
import com.cysator.mktapp.database.YTHJDatabase
import com.cysator.mktapp.database.item.HistoryItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import adapter.BaseListAdapter
import holder.BaseViewHolder

/**
 * 黄金价格历史记录列表：每行显示记录时间、重量和价格，可删除
 */
class HistoryAdapter(val scope: CoroutineScope, list: MutableList<HistoryItem>) :
    BaseListAdapter<HistoryItem, BaseViewHolder>(R.layout.item_icon, list) {

    override fun convert(holder: BaseViewHolder, item: HistoryItem) {
        val binding = ItemIconBinding.bind(holder.itemView)
        binding.title.text = item.time
        binding.detailText.text = item.weight.toString()
        binding.extraText.text = item.price.toString()
        // The list refreshes from the database once the row is gone.
        binding.localImg.setOnClickListener {
            scope.launch {
                YTHJDatabase.getInstance(MainApplication.getApp()).historyItemDao().deleteById(item.id)
            }
        }
    }

    fun updateList(list: MutableList<HistoryItem>) {
        setNewData(list)
    }
}
