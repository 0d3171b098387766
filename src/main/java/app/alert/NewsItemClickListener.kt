/*
 * Opens an article page for a tapped news item. It passes NavigationHelper the host activity, the
 * articleUrl string resource, the item id as text and "1". The hostActivity!! call throws if the
 * fragment is detached when the item is tapped.
 */
package app.alert

import app.settings2.NavigationHelper
import com.cysator.mktapp.R
import com.cysator.mktapp.database.item.NewsItem
import com.cysator.mktapp.model.response.YTHJNewsClickListener

class NewsItemClickListener(private val fragment: NewsFragment) : YTHJNewsClickListener {
    override fun onClick(item: NewsItem) {
        NavigationHelper.openPage(fragment.hostActivity!!,
            fragment.getString(R.string.articleUrl),
            item.id.toString(),"1"
        )
    }

}
