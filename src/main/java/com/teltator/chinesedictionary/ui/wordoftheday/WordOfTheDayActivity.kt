package com.teltator.chinesedictionary.ui.wordoftheday

import android.app.Activity
import android.database.Cursor
import android.os.Bundle
import android.widget.ListView
import android.widget.TextView
import app.async.AsyncTaskRunner
import app.notifications.NotificationCursorAdapter
import com.teltator.chinesedictionary.R

/** The newest word of the day and the past ones; AsyncTaskRunner fills the fields. */
class WordOfTheDayActivity : Activity() {
    var notificationsCursor: Cursor? = null
    var latestNotificationCursor: Cursor? = null
    var notificationAdapter: NotificationCursorAdapter? = null
    var notificationListView: ListView? = null
    var wordTextView: TextView? = null
    var meaningTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word_of_the_day)
        wordTextView = requireViewById(R.id.day_word)
        meaningTextView = requireViewById(R.id.day_meaning)
        notificationListView = requireViewById(R.id.notification_list)
        AsyncTaskRunner(4, this).execute()
    }
}
