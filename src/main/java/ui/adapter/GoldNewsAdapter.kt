/*
 * Shows news rows with image, title and author, and sends row taps to a YTHJNewsClickListener. The
 * bookmark icon saves the item to, or removes it from, the local news database. Bookmark state
 * lives in each item's isLike flag. A tap flips the flag in memory, redraws the icon at once, and
 * then runs the insert or delete in the given coroutine scope, so the database write finishes
 * after the icon has changed.
 */
package ui.adapter

import android.content.Context
import com.bumptech.glide.Glide
import com.cysator.mktapp.R
import com.cysator.mktapp.database.YTHJDatabase
import com.cysator.mktapp.database.item.NewsItem
import com.cysator.mktapp.model.response.YTHJNewsClickListener
import app.binding.InfoRowBinding
import app.core.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import adapter.BaseListAdapter
import holder.BaseViewHolder

class GoldNewsAdapter(val context: Context, val scope: CoroutineScope, list: MutableList<NewsItem>) :
    BaseListAdapter<NewsItem, BaseViewHolder>(R.layout.info_row_layout, list) {

    var clickListener: YTHJNewsClickListener? = null

    override fun convert(
        holder: BaseViewHolder,
        item: NewsItem,
    ) {
        val binding = InfoRowBinding.bind(holder.itemView)
        Glide.with(context)
            .load(item.image)
            .error(R.drawable.ic_baseline_crop_original_24)
            .placeholder(R.drawable.ic_baseline_crop_original_24)
            .into(binding.secondImage)

        binding.thirdText.text = item.title
        binding.firstText.text = item.author
        binding.container.setOnClickListener {
            clickListener?.onClick(item)
        }
        binding.firstImage.setOnClickListener {
            // The DAO is fetched on every tap from the application-wide database instance rather
            // than held by the adapter.
            val dao = YTHJDatabase.getInstance(MainApplication.getApp()).newsItemDao()
            item.isLike = !item.isLike
            if (item.isLike) {
                binding.firstImage.setImageResource(R.drawable.ic_baseline_bookmark_24)
                scope.launch {
                    dao.insertNewsItem(item)
                }
            } else {
                binding.firstImage.setImageResource(R.drawable.ic_baseline_bookmark_border_24)

                scope.launch {
                    dao.deleteById(item.id)
                }
            }
        }
        // This runs on every bind, so a recycled row shows the bookmark state of its own item.
        // Because the tap handler changes isLike on the item itself, a later rebind keeps the
        // toggled state.
        if (item.isLike) {
            binding.firstImage.setImageResource(R.drawable.ic_baseline_bookmark_24)
        } else {
            binding.firstImage.setImageResource(R.drawable.ic_baseline_bookmark_border_24)
        }
    }

    fun setNewsClickListener(listener: YTHJNewsClickListener) {
        clickListener = listener
    }
}
