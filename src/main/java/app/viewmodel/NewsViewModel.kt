/*
 * Copies the DAO's list of all content items into a LiveData of its own. The constructor
 * subscribes through observeNews with the given owner, and each change is reposted, with null or
 * empty results becoming an empty list.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.MainApplication
import com.cysator.mktapp.database.YTHJDatabase
import com.cysator.mktapp.database.item.NewsItem

class NewsViewModel(application: Application, owner: LifecycleOwner) : AndroidViewModel(application) {

    private val newsItems = MutableLiveData<List<NewsItem>>()

    val owner: LifecycleOwner = owner

    init {
        observeNews(owner)
    }

    private fun onNewsChanged(items : List<NewsItem>) {
        // Guards against a null list even though the parameter type is non-null.
        if (!items.isNullOrEmpty()) {
            newsItems.postValue(items)
        } else {
            newsItems.postValue(emptyList())
        }
    }

    /**
     * Each call adds another observer, so calling it again doubles each post.
     */
    fun observeNews(owner: LifecycleOwner) {
        val context = MainApplication.getApp()
        YTHJDatabase.getInstance(context).newsItemDao().getAllContentItem().observe(owner) { onNewsChanged(it) }
    }

    fun getNewsItems(): LiveData<List<NewsItem>> {
        return newsItems
    }
}
