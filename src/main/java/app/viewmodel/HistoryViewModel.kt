/*
 * Copies the database's full history list into a LiveData of its own. The constructor subscribes
 * with the given owner, so updates stop with that owner's lifecycle. Each change is reposted, with
 * null or empty results becoming an empty list.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.MainApplication
import com.cysator.mktapp.database.YTHJDatabase
import com.cysator.mktapp.database.item.HistoryItem

class HistoryViewModel(application: Application, owner: LifecycleOwner) : AndroidViewModel(application) {

    private val historyItems = MutableLiveData<List<HistoryItem>>()

    val owner: LifecycleOwner = owner

    init {
        observeHistory(owner)
    }

    private fun onHistoryChanged(items : List<HistoryItem>) {
        // postValue can run on any thread; if several posts land before delivery, observers see
        // only the latest one.
        if (!items.isNullOrEmpty()) {
            historyItems.postValue(items)
        } else {
            historyItems.postValue(emptyList())
        }
    }

    /**
     * A second call registers a duplicate observer and doubles each post.
     */
    fun observeHistory(owner: LifecycleOwner) {
        val context = MainApplication.getApp()
        YTHJDatabase.getInstance(context).historyItemDao().getAllHistoryItem().observe(owner) { onHistoryChanged(it) }
    }

    fun getHistoryItems(): LiveData<List<HistoryItem>> {
        return historyItems
    }
}
