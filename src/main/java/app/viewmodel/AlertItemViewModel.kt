/*
 * Copies the database's list of all alert items into a LiveData of its own. The constructor
 * subscribes through observeAlertItems, scoped to the given owner's lifecycle. On each change it
 * reposts the list, turning null or empty results into an empty list.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.MainApplication
import com.cysator.mktapp.database.YTHJDatabase
import com.cysator.mktapp.database.item.AlertItem

/**
 * Holds the alert items stored in the database as observable data.
 */
class AlertItemViewModel(application: Application, owner: LifecycleOwner) :
    AndroidViewModel(application) {

    private val alertItems = MutableLiveData<List<AlertItem>>()

    val owner: LifecycleOwner = owner

    init {
        observeAlertItems(owner)
    }

    private fun onAlertItemsChanged(items : List<AlertItem>) {
        // isNullOrEmpty also guards against a null list arriving despite the non-null type.
        if (!items.isNullOrEmpty()) {
            alertItems.postValue(items)
        } else {
            alertItems.postValue(emptyList())
        }
    }

    /**
     * Each call adds another observer, so calling it again after construction makes every change
     * post twice.
     */
    fun observeAlertItems(owner: LifecycleOwner) {
        val context = MainApplication.getApp()
        YTHJDatabase.getInstance(context).alertItemDao().getAllAlertItem().observe(owner) { onAlertItemsChanged(it) }
    }

    fun getAlertItems(): LiveData<List<AlertItem>> {
        return alertItems
    }
}
