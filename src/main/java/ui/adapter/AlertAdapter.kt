package ui.adapter

import app.binding.ItemIconBinding
import app.core.MainApplication
import app.settings2.UserPrefs
import base.HostActivity
import com.cysator.mktapp.R
import com.cysator.mktapp.database.YTHJDatabase
import com.cysator.mktapp.database.item.AlertItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import adapter.BaseListAdapter
import holder.BaseViewHolder

/**
 * 价格提醒列表：每行显示品种、提醒类型和涨跌价格，可编辑或删除
 */
class AlertAdapter(val host: HostActivity, val scope: CoroutineScope, list: MutableList<AlertItem>) :
    BaseListAdapter<AlertItem, BaseViewHolder>(R.layout.item_icon, list) {

    /**
     * type is the position in the type spinner of PriceAlertFragment, whose position 0 is the hint.
     */
    private val typeNames = intArrayOf(R.string.abovelimit, R.string.below, R.string.percentabove, R.string.percentbelow)

    override fun convert(holder: BaseViewHolder, item: AlertItem) {
        val binding = ItemIconBinding.bind(holder.itemView)
        binding.title.text = item.product
        binding.infoMsg.text = typeNames.getOrNull(item.type - 1)?.let { host.getString(it) } ?: ""
        binding.detailText.text = item.risePrice.toString()
        binding.extraText.text = item.fallPrice.toString()
        // The edit page reads the alert back from UserPrefs and saves it under the same id.
        binding.infoImg.setOnClickListener {
            UserPrefs.getInstance().setAlertItem(item)
            host.openAddAlert()
        }
        // The list refreshes from the database once the row is gone.
        binding.localImg.setOnClickListener {
            scope.launch {
                YTHJDatabase.getInstance(MainApplication.getApp()).alertItemDao().deleteById(item.id)
            }
        }
    }

    fun submitList(list: MutableList<AlertItem>) {
        setNewData(list)
    }
}
