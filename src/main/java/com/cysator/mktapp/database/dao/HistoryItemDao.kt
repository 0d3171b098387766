/*
 * Room access for history_items: a LiveData of all rows that re-emits on table changes, plus
 * insert, update and delete by id. Only deleteById suspends; insert and update block the calling
 * thread.
 */
package com.cysator.mktapp.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cysator.mktapp.database.item.HistoryItem

@Dao
interface HistoryItemDao {
    @Query("SELECT * FROM history_items")
    fun getAllHistoryItem(): LiveData<List<HistoryItem>>

    /**
     * An existing id overwrites its row rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistoryItem(historyItem: HistoryItem)

    @Update
    fun updateHistoryItem(historyItem: HistoryItem)

    @Query("DELETE FROM history_items WHERE id = :itemId")
    suspend fun deleteById(itemId: Long)
}
