/*
 * Room access for alert_items: a LiveData of all rows that re-emits on table changes, plus insert,
 * update and delete by id. Insert and update do not suspend, so they must run off the main thread.
 */
package com.cysator.mktapp.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cysator.mktapp.database.item.AlertItem

@Dao
interface AlertItemDao {
    @Query("SELECT * FROM alert_items")
    fun getAllAlertItem(): LiveData<List<AlertItem>>

    /**
     * A row with an existing id is overwritten; id 0 lets Room generate a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAlertItem(alertItem: AlertItem)

    @Update
    fun updateAlertItem(alertItem: AlertItem)

    @Query("DELETE FROM alert_items WHERE id = :itemId")
    suspend fun deleteById(itemId: Long)
}
