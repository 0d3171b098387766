/*
 * Keeps one Room database per logged-in phone number, holding the news, history, alert and
 * calendar tables behind four DAOs. getInstance reads the current login phone and, inside a lock,
 * closes the cached database if it was opened for another phone, then builds or reuses one whose
 * file name ends with that phone. A database reference held across an account switch ends up
 * closed, so callers should fetch it through getInstance again.
 */
package com.cysator.mktapp.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.cysator.mktapp.database.dao.AlertItemDao
import com.cysator.mktapp.database.dao.CalendarItemDao
import com.cysator.mktapp.database.dao.HistoryItemDao
import com.cysator.mktapp.database.dao.NewsItemDao
import com.cysator.mktapp.database.item.AlertItem
import com.cysator.mktapp.database.item.CalendarItem
import com.cysator.mktapp.database.item.HistoryItem
import com.cysator.mktapp.database.item.NewsItem
import app.settings2.UserPrefs

@Database(
    entities = [NewsItem::class, HistoryItem::class, AlertItem::class, CalendarItem::class],
    version = 1,
    exportSchema = false
)
abstract class YTHJDatabase : RoomDatabase() {

    abstract fun newsItemDao(): NewsItemDao
    abstract fun historyItemDao(): HistoryItemDao
    abstract fun alertItemDao(): AlertItemDao
    abstract fun calendarItemDao(): CalendarItemDao
    /**
     * The phone this instance was opened for; getInstance compares it with the login phone to
     * decide whether to reopen.
     */
    var phone: String? = null

    companion object {

        @Volatile
        private var INSTANCE: YTHJDatabase? = null

        /**
         * The string template puts the phone into the file name, so each phone gets its own file
         * and a null phone gives a name ending in "null". The destructive fallback drops every row
         * when the version rises without a migration.
         */
        private fun buildDatabase(context: Context, phone: String?): YTHJDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                YTHJDatabase::class.java,
                "ythj_database_$phone"
            )
                .fallbackToDestructiveMigration()  // 数据库版本升级时清空
                .build()
                .apply { this.phone = phone }  // 记录当前手机号
        }

        fun getInstance(context: Context): YTHJDatabase {
            // Login state is read outside the lock, so the phone used is the one current at call
            // time.
            val account = UserPrefs.getInstance().getLoginAccount()
            val phone = account?.phone
            return synchronized(this) {
                // A null phone differs from any non-null phone, so logging out or in also forces a
                // close and rebuild.
                if (INSTANCE != null && INSTANCE?.phone != phone) INSTANCE?.close().also { INSTANCE = null }
                INSTANCE ?: buildDatabase(context.applicationContext, phone).also {
                    INSTANCE = it
                }
            }
        }
    }
}
