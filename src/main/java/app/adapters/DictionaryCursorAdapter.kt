package app.adapters

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import android.widget.TextView
import com.teltator.chinesedictionary.ui.meaningoftheword.MeaningWordActivity
import state.SelectedWord

/** Rows of dict_chinese with word and meaning; a tap opens the word's meaning screen. */
class DictionaryCursorAdapter(context: Context, cursor: Cursor?) : CursorAdapter(context, cursor, 0) {

    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)

    override fun bindView(view: View, context: Context, cursor: Cursor) {
        val id = cursor.getString(cursor.getColumnIndexOrThrow("id"))
        view.requireViewById<TextView>(android.R.id.text1).text = cursor.getString(cursor.getColumnIndexOrThrow("ch_word"))
        view.requireViewById<TextView>(android.R.id.text2).text = cursor.getString(cursor.getColumnIndexOrThrow("ch_meaning"))
        view.setOnClickListener {
            SelectedWord.id = id
            context.startActivity(Intent(context, MeaningWordActivity::class.java))
        }
    }
}
