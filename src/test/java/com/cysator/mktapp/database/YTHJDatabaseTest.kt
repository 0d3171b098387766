/*
 * Stores news items and price alerts in a Room database held in memory, then reads them back
 * through the DAO's LiveData queries. The `await` extension waits for those queries to finish on
 * Room's executor before the test reads their values. The second test checks that `getInstance`
 * follows the login saved in `UserPrefs`, so a new login gets a database built for its phone.
 */
package com.cysator.mktapp.database

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import app.core.MainApplication
import app.settings2.UserPrefs
import com.cysator.mktapp.database.item.AlertItem
import com.cysator.mktapp.database.item.NewsItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YTHJDatabaseTest {

    /**
     * JUnit makes a new test object for each test, so every test gets its own empty database.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), YTHJDatabase::class.java).build()

    // LiveData queries run on Room's executor: wait (bounded) for the value to reach the main thread
    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        // There are at most 200 rounds of 10 ms, so a query gets about 2 s of real time before the
        // test fails.
        repeat(200) {
            // A list query gives a non-null list even when it has no rows, so the empty result
            // after the delete still comes back.
            if (value != null) return value!!
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        throw AssertionError("no value")
    }

    @Test
    fun storesAndReadsBackANewsItemAndAnAlert() = runBlocking {
        db.newsItemDao().insertNewsItem(NewsItem(0, "summary", "", 3, "author", false, 1700000000L, 42, "", "", "title", "", 7, false))
        // not suspend: the app calls it on Dispatchers.IO, as here
        withContext(Dispatchers.IO) { db.alertItemDao().insertAlertItem(AlertItem(0, "XAU", 1, 1910.5, 1890.0)) }

        val news = db.newsItemDao().getAllContentItem().await()
        // The stored id is the eighth constructor argument, 42, not the leading 0.
        assertEquals(listOf(42), news.map { it.id })
        assertEquals("title", news[0].title)
        // `single()` fails unless exactly one alert row was stored.
        val alert = db.alertItemDao().getAllAlertItem().await().single()
        // A delta of 0.0 requires the exact stored double.
        assertEquals(1910.5, alert.risePrice, 0.0)

        db.alertItemDao().deleteById(alert.id)
        // Deleting by the id read back leaves the alert query empty.
        assertTrue(db.alertItemDao().getAllAlertItem().await().isEmpty())
    }

    @Test
    @Config(application = MainApplication::class)
    fun anotherLoginGetsItsOwnDatabase() {
        UserPrefs.getInstance().saveLogin("13800000001", "abc123", false, "0")
        YTHJDatabase.getInstance(MainApplication.getApp())
        UserPrefs.getInstance().saveLogin("13800000002", "abc123", false, "0")
        // After the second login, `getInstance` gives a database for the new phone, not the
        // instance opened for the first login.
        assertEquals("13800000002", YTHJDatabase.getInstance(MainApplication.getApp()).phone)
    }
}
