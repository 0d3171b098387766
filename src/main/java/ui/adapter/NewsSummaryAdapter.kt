/*
 * Lists news items as text rows: the item's title fills subtitleText and its summary fills
 * titleText. Tapping an item's action row opens the article page for that item.
 */
package ui.adapter

import android.app.Activity
import android.content.Context
import app.binding.ItemTextBinding
import app.core.MainApplication
import app.settings2.NavigationHelper
import com.cysator.mktapp.R
import com.cysator.mktapp.database.item.NewsItem
import adapter.BaseListAdapter
import holder.BaseViewHolder

class NewsSummaryAdapter(
    val context: Context,
    datas: MutableList<NewsItem>
) :
    BaseListAdapter<NewsItem, BaseViewHolder>(R.layout.item_home_text, datas) {

    override fun convert(
        holder: BaseViewHolder,
        item: NewsItem,
    ) {
        val binding = ItemTextBinding.bind(holder.itemView)
        binding.subtitleText.text = item.title
        binding.titleText.text = item.summary

        binding.actionRow.setOnClickListener {
            // The context passed to the constructor must be an Activity, because it is cast here
            // when a row is tapped. The item id is sent as a string.
            NavigationHelper.openPage(
                context as Activity,
                MainApplication.getAppString(R.string.title_news_article),
                item.id.toString(),
                "1"
            )
        }
    }

    /**
     * Replaces the shown items and refreshes the list.
     */
    fun updateList(list: MutableList<NewsItem>) {
        setNewData(list)
    }
}
