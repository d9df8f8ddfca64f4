package app.notifications

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import android.widget.TextView

/** Rows of notification_store: the word, then its meaning and date. */
class NotificationCursorAdapter(context: Context, cursor: Cursor?, flags: Int) : CursorAdapter(context, cursor, flags) {
    var filterText = ""
    lateinit var sharedPreferences: SharedPreferences

    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)

    override fun bindView(view: View, context: Context, cursor: Cursor) {
        view.requireViewById<TextView>(android.R.id.text1).text = cursor.getString(cursor.getColumnIndexOrThrow("word"))
        view.requireViewById<TextView>(android.R.id.text2).text =
            cursor.getString(cursor.getColumnIndexOrThrow("meaning")) + "\n" + cursor.getString(cursor.getColumnIndexOrThrow("datetime"))
    }
}
