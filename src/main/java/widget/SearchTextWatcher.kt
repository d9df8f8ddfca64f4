package widget

import android.text.Editable
import android.text.TextWatcher
import app.storage.DictionaryDatabase
import com.teltator.chinesedictionary.ui.home.HomeFragment

/** Narrows the home list to the words that contain the typed text; empty text lists them all. */
class SearchTextWatcher(private val mode: Int, private val fragment: HomeFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val text = s.toString()
        val cursor = if (text.isEmpty()) DictionaryDatabase.getAll() else DictionaryDatabase.database!!.query(
            "dict_chinese", arrayOf("rowid _id", "id", "ch_word", "ch_meaning", "ch_fav"),
            "instr(ch_word, ?) > 0", arrayOf(text), null, null, null
        )
        fragment.cursor = cursor
        fragment.adapter?.changeCursor(cursor)
    }
}
