package storage

import android.content.Context
import appstate.AppGlobals

/**
 * The app's dictionary storage, one per application context: the words are in
 * DictionaryDatabase, the word of the day in the "MyPrefs" preferences.
 */
class DictionaryProvider private constructor(val context: Context) {

    fun saveWordToStorage(context: Context, id: String?, word: String?, meaning: String?) {
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
            .putString("word_of_the_day_id", id)
            .putString("word_of_the_day", word)
            .putString("word_of_the_day_meaning", meaning)
            .apply()
    }

    companion object {
        private var current: DictionaryProvider? = null

        /** Throws until AppGlobals.myContext is set. */
        @JvmStatic
        fun instance(): DictionaryProvider {
            val context = AppGlobals.myContext!!
            return current?.takeIf { it.context === context } ?: DictionaryProvider(context).also { current = it }
        }
    }
}
