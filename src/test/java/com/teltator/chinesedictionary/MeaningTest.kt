/*
 * Checks MeaningWordActivity, which shows the word whose id SelectedWord holds. The tests cover
 * its word and meaning text, a viewing count in ch_history, and a favourite button that flips
 * ch_fav and its icon. They also cover speaking the word, a share chooser, and closing by the back
 * view or the back key. Each test starts the app first so the database is open, and sets the id
 * before building the screen.
 */
package com.teltator.chinesedictionary

import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import app.storage.DictionaryDatabase
import com.teltator.chinesedictionary.ui.meaningoftheword.MeaningWordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import state.SelectedWord

class MeaningTest : AppTestBase() {

    /**
     * startApp runs first so that DictionaryDatabase is open when the screen reads the row.
     */
    private fun open(id: String): MeaningWordActivity {
        startApp()
        SelectedWord.id = id
        return Robolectric.buildActivity(MeaningWordActivity::class.java).setup().get()
    }

    /**
     * Reads one column of the row for id straight from the table, so each check sees what is
     * stored rather than what is on screen.
     */
    private fun column(name: String, id: String): Int =
        DictionaryDatabase.findById(id).use { it.getInt(it.getColumnIndexOrThrow(name)) }

    @Test
    fun showsWordAndMeaningAndCountsTheViewing() {
        val activity = open("2")
        assertEquals("谢谢", activity.requireViewById<TextView>(R.id.word).text.toString())
        // The meaning line is the pinyin, a colon, then the English.
        assertEquals("xiè xie: thank you", activity.requireViewById<TextView>(R.id.meaning).text.toString())
        // Each start of the screen counts one viewing: 1 after open, then 2 after a second start
        // with the same SelectedWord.id.
        assertEquals(1, column("ch_history", "2"))
        Robolectric.buildActivity(MeaningWordActivity::class.java).setup()
        assertEquals(2, column("ch_history", "2"))
    }

    @Test
    fun favouriteButtonTogglesStoredFlagAndBackground() {
        val activity = open("4")
        val button = activity.requireViewById<View>(R.id.favourite_button)
        button.performClick()
        assertEquals(1, column("ch_fav", "4"))
        // createdFromResId tells which drawable the background was loaded from.
        assertEquals(R.drawable.ic_favourite_on, shadowOf(button.background).createdFromResId)
        // A fresh screen for the same id reads the stored flag, so it shows the filled icon
        // without a click.
        val reopened = Robolectric.buildActivity(MeaningWordActivity::class.java).setup().get()
        assertEquals(R.drawable.ic_favourite_on, shadowOf(reopened.favoriteButton.background).createdFromResId)
        // A second click sets the flag back to 0 and shows the empty icon.
        button.performClick()
        assertEquals(0, column("ch_fav", "4"))
        assertEquals(R.drawable.ic_favourite_off, shadowOf(button.background).createdFromResId)
    }

    @Test
    fun pronounceSpeaksTheWord() {
        val activity = open("22")
        // The test reports SUCCESS to the engine's init listener itself before asking for speech.
        shadowOf(activity.textToSpeech).onInitListener.onInit(TextToSpeech.SUCCESS)
        activity.requireViewById<View>(R.id.pronounce_layout).performClick()
        assertEquals("猫", shadowOf(activity.textToSpeech).lastSpokenText)
    }

    @Test
    fun shareSendsWordAndMeaning() {
        val activity = open("9")
        activity.requireViewById<View>(R.id.share_layout).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the send intent inside its EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text is the word, a newline, then the meaning line.
        assertEquals("水\nshuǐ: water", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun backViewAndBackKeyCloseTheScreen() {
        val byView = open("1")
        byView.requireViewById<View>(R.id.back).performClick()
        assertTrue(byView.isFinishing)
        // A second screen, so the back key is tried on one that is not already finishing.
        val byKey = Robolectric.buildActivity(MeaningWordActivity::class.java).setup().get()
        byKey.onBackPressedDispatcher.onBackPressed()
        assertTrue(byKey.isFinishing)
    }
}
