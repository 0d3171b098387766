/*
 * Room access for news_items: a LiveData of all rows that Room refreshes after writes, plus
 * suspending insert, update and delete. deleteById takes an Int id.
 */
package com.cysator.mktapp.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cysator.mktapp.database.item.NewsItem

@Dao
interface NewsItemDao {
    @Query("SELECT * FROM news_items")
    fun getAllContentItem(): LiveData<List<NewsItem>>

    /**
     * A row with a matching id is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNewsItem(newsItem: NewsItem)

    @Update
    suspend fun updateNewsItem(newsItem: NewsItem)

    @Query("DELETE FROM news_items WHERE id = :itemId")
    suspend fun deleteById(itemId: Int)
}
