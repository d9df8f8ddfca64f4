/*
 * Handles a broadcast by picking one random entry from the bundled Chinese dictionary database,
 * storing it as the word of the day, and posting it as a notification. Inside onReceive the order
 * is: reset the shared WordOfTheDayState, fill it from a random row, save it through
 * DictionaryProvider, log it with today's date in the notification_store table, then notify. If
 * the query fails, the later steps still run, using the empty values set at the start.
 */
package com.teltator.chinesedictionary.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import storage.DictionaryProvider
import app.storage.NotificationStoreHelper
import daily.WordOfTheDayState

import app.storage.DictionaryDatabase

import com.teltator.chinesedictionary.R
import com.teltator.chinesedictionary.ui.wordoftheday.WordOfTheDayActivity

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import cipher.StringCipher

class MyNotificationPublisher : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("tomas=>3", "onReceive")
        Log.d("tomas=>4", context.toString())
        DictionaryDatabase(context)

        DictionaryProvider.instance()
        val dict = DictionaryProvider.instance()

        Log.d("nepali  random; ", "enterr")
        // Clearing these first means a failed lookup leaves empty strings for the history row and
        // notification, not the previous day's word.
        WordOfTheDayState.word = ""
        WordOfTheDayState.meaning = ""


        // On an empty table moveToFirst returns false and getString throws
        // CursorIndexOutOfBoundsException, a subclass of IndexOutOfBoundsException, so this catch
        // handles it and the code goes on.
        try {
            val db =
                SQLiteDatabase.openDatabase(
                    "/data/data/com.teltator.chinesedictionary/databases/dict_chinese.sqlite",
                    null,
                    SQLiteDatabase.OPEN_READWRITE
                )

            // SQLite's ORDER BY RANDOM() LIMIT 1 returns a single random row, so each broadcast
            // may pick a different entry.
            var cursor = db.rawQuery("SELECT * FROM dict_chinese ORDER BY RANDOM() LIMIT 1", null)
            cursor.moveToFirst()
            val id = cursor.getString(cursor.getColumnIndex("id"))
            WordOfTheDayState.id = id

            var word = cursor.getString(cursor.getColumnIndex("ch_word"))
            WordOfTheDayState.word = word

            var mean = cursor.getString(cursor.getColumnIndex("ch_meaning"))
            // Only the meaning goes through StringCipher.transform before being kept; the word is
            // stored as read.
            WordOfTheDayState.meaning = StringCipher.transform(mean, "YOUR_CIPHER_KEY")

            // Saved before the history insert, so the stored entry and the notification share the
            // same id, word and meaning.
            dict.saveWordToStorage(dict.context, WordOfTheDayState.id, word, WordOfTheDayState.meaning)

            Log.d("nepali : data1 ", cursor.toString())
            if (cursor.count == 0) {
                Log.d("nepali : ", "Data Not Avalable Please Add the data")
            }
            cursor.close()
            db.close()

        } catch (e: IndexOutOfBoundsException) {
            Log.d("nepali : ", "Data Not Avalable Please Add the data")
        }

        val helper = NotificationStoreHelper(context)

        // The pattern gives a date with no time part, taken from the device's local clock.
        var formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        var formatted = LocalDateTime.now().format(formatter);
        Log.d("tomas=>6 date", formatted.toString())


        var title = WordOfTheDayState.word
        var note = (WordOfTheDayState.meaning)

        val values = ContentValues()
        values.put("word", title)
        values.put("meaning", note)
        values.put("datetime", formatted.toString())
        val db = helper.writableDatabase
        // insert returns the new row id, or -1 on failure, and the result is only logged.
        val newRow = db.insert("notification_store", null, values)
        Log.d("nepali: innsert", newRow.toString())
        db.close()

        helper.getNotifications()?.close()

        var NOTIFICATION_CHANNEL_ID = "CHANNEL_ID";

        // A channel must exist before notify on Android 8 and later. Creating one with an existing
        // id again does not change its importance, so repeating this on every broadcast is
        // allowed.
        val notificationChannel =
            NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                "CHANNEL_NAME",
                NotificationManager.IMPORTANCE_DEFAULT
            )
        notificationChannel.description = "CHANNEL_DESP"

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)

        val intent = Intent(context, WordOfTheDayActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 0 with an equal intent makes every notification share one PendingIntent,
        // which opens WordOfTheDayActivity in a fresh task.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val mNotifyBuilder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
        mNotifyBuilder.setSmallIcon(R.drawable.ic_push)
        mNotifyBuilder.setContentTitle(title)
        mNotifyBuilder.setContentText(note)
        mNotifyBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        mNotifyBuilder.setContentIntent(pendingIntent) //when select this notification
        mNotifyBuilder.setAutoCancel(true)
        val notification: Notification = mNotifyBuilder.build()
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // Truncating the millisecond clock to Int gives each call a new id in practice, so earlier
        // notifications are not replaced.
        notificationManagerCompat.notify(System.currentTimeMillis().toInt(), notification)
    }
}
