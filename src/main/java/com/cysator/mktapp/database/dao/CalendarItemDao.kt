/*
 * Room access for calendar_items where every call suspends. The read returns a one-time snapshot
 * rather than LiveData, so callers must query again after writing to see changes.
 */
package com.cysator.mktapp.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cysator.mktapp.database.item.CalendarItem

@Dao
interface CalendarItemDao {
    @Query("SELECT * FROM calendar_items")
    suspend fun getAllCalendarItem(): List<CalendarItem>

    /**
     * A row with the same id replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCalendarItem(calendarItem: CalendarItem)

    @Update
    suspend fun updateCalendarItem(calendarItem: CalendarItem)

    @Query("DELETE FROM calendar_items WHERE id = :itemId")
    suspend fun deleteById(itemId: Long)
}
