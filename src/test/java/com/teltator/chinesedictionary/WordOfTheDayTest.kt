/*
 * Checks the word of the day. A broadcast to MyNotificationPublisher picks a word and records it
 * in WordOfTheDayState, notification_store and MyPrefs. It also posts a notification, and tapping
 * it opens WordOfTheDayActivity. That screen lists every stored word and shows the newest one, or
 * shows no word when the store is empty.
 */
package com.teltator.chinesedictionary

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import app.storage.NotificationStoreHelper
import com.teltator.chinesedictionary.notification.MyNotificationPublisher
import com.teltator.chinesedictionary.ui.wordoftheday.WordOfTheDayActivity
import daily.WordOfTheDayState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class WordOfTheDayTest : AppTestBase() {
    /**
     * The test application, through which the receiver, the stores and the notification manager
     * are all reached.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun openScreen(): WordOfTheDayActivity {
        val activity = Robolectric.buildActivity(WordOfTheDayActivity::class.java).setup().get()
        // settle runs any work the screen queued while starting, so its views are filled before
        // they are read.
        settle()
        return activity
    }

    @Test
    fun broadcastStoresTheWordAndPostsANotificationThatOpensTheScreen() {
        // An explicit intent, so only this receiver gets the broadcast.
        app.sendBroadcast(Intent(app, MyNotificationPublisher::class.java))
        // settle runs whatever the receiver queued, so the stores and the notification exist
        // before they are checked.
        settle()
        // The app picks the word, so the test reads it back from WordOfTheDayState instead of
        // naming it.
        val word = WordOfTheDayState.word
        NotificationStoreHelper(app).readableDatabase.rawQuery("SELECT word, meaning FROM notification_store", null).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(word, it.getString(0))
            assertEquals(WordOfTheDayState.meaning, it.getString(1))
        }
        assertEquals(word, app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("word_of_the_day", null))

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(word, shadowOf(notification).contentTitle)
        // send fires the notification's PendingIntent, as a tap would.
        notification.contentIntent.send()
        assertEquals(WordOfTheDayActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun screenListsPastWordsAndShowsTheNewest() {
        // Two broadcasts store two rows, while the state keeps only the latest word, which the
        // screen must show.
        repeat(2) {
            app.sendBroadcast(Intent(app, MyNotificationPublisher::class.java))
            settle()
        }
        val activity = openScreen()
        assertEquals(2, activity.requireViewById<ListView>(R.id.notification_list).adapter.count)
        assertEquals(WordOfTheDayState.word, activity.requireViewById<TextView>(R.id.day_word).text.toString())
        assertEquals(WordOfTheDayState.meaning, activity.requireViewById<TextView>(R.id.day_meaning).text.toString())
    }

    @Test
    fun emptyStoreShowsNoWord() {
        val activity = openScreen()
        assertEquals(0, activity.requireViewById<ListView>(R.id.notification_list).adapter.count)
        assertEquals("", activity.requireViewById<TextView>(R.id.day_word).text.toString())
    }
}
