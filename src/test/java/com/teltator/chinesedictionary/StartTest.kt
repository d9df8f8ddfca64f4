/*
 * Checks what a launch sets up: the home list of 32 bundled words led by 你好, and a value under KEY
 * in MyPrefs. It also checks the four options menu titles in order, and a single daily repeating
 * alarm whose pending intent targets MyNotificationPublisher.
 */
package com.teltator.chinesedictionary

import android.app.AlarmManager
import android.content.Context
import android.widget.ListView
import com.teltator.chinesedictionary.notification.MyNotificationPublisher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu

class StartTest : AppTestBase() {

    @Test
    fun launcherShowsBundledWordsMenuAndSetsDailyAlarm() {
        val activity = startApp()
        val list = activity.requireViewById<ListView>(R.id.result_list)
        assertEquals(32, list.adapter.count)
        assertEquals("你好", list.words()[0])
        // The default is empty, so this fails if the launch stored nothing under KEY.
        assertEquals("ChineseDicti0123offline@", activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("KEY", ""))

        val menu = RoboMenu(activity)
        activity.onCreateOptionsMenu(menu)
        assertEquals(listOf("Favourites", "History", "Quiz", "Word of the day"), (0 until menu.size()).map { menu.getItem(it).title.toString() })

        // single fails unless the launch scheduled exactly one alarm.
        val alarm = shadowOf(activity.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // savedIntent is the intent inside the PendingIntent, so this checks which receiver the
        // alarm fires.
        assertEquals(MyNotificationPublisher::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }
}
