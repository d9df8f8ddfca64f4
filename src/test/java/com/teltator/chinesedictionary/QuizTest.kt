/*
 * Checks the quiz opened from the options menu. It counts the dictionary's words and offers four
 * distinct meanings, exactly one of them right. Answering shows "Right!" or "Wrong!" followed by
 * the correct meaning. An empty dictionary gives a toast and a blank word.
 */
package com.teltator.chinesedictionary

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.storage.DictionaryDatabase
import com.teltator.chinesedictionary.ui.quiz.QuizFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class QuizTest : AppTestBase() {
    private val optionIds = listOf(R.id.option1, R.id.option2, R.id.option3, R.id.option4)

    private fun openQuiz(activity: MainActivity): QuizFragment {
        shadowOf(activity).clickMenuItem(R.id.menu_quiz)
        settle()
        // The cast fails the test if the menu item put anything else into the container.
        return activity.supportFragmentManager.findFragmentById(R.id.container) as QuizFragment
    }

    @Test
    fun asksAWordWithItsMeaningAmongFourAndTellsRightFromWrong() {
        val activity = startApp()
        val quiz = openQuiz(activity)
        assertEquals(32, quiz.wordCount)
        // The loading dialog must be closed once background work has settled.
        assertFalse(quiz.progressDialog!!.isShowing)

        // Round 0 answers right and round 1 answers wrong; each round reads the word shown at that
        // moment.
        repeat(2) { round ->
            val word = activity.requireViewById<TextView>(R.id.quiz_word).text.toString()
            // The right meaning is looked up by word in the table, apart from the screen.
            val answer = DictionaryDatabase.database!!.rawQuery("SELECT ch_meaning FROM dict_chinese WHERE ch_word = ?", arrayOf(word))
                .use { it.moveToFirst(); it.getString(0) }
            val options = optionIds.map { activity.requireViewById<Button>(it) }
            // Four distinct texts, so no meaning is offered twice.
            assertEquals(4, options.map { it.text.toString() }.toSet().size)
            // single fails unless exactly one option shows the right meaning.
            val right = options.single { it.text.toString() == answer }
            if (round == 0) {
                right.performClick()
                assertEquals("Right!", ShadowToast.getTextOfLatestToast())
            } else {
                // Any option other than the right one counts as wrong, and the toast then names
                // the right meaning.
                options.first { it !== right }.performClick()
                assertEquals("Wrong! $answer", ShadowToast.getTextOfLatestToast())
            }
        }
    }

    @Test
    fun emptyDictionarySaysSo() {
        val activity = startApp()
        // Rows are deleted after start but before the quiz opens, so the quiz counts zero.
        DictionaryDatabase.database!!.delete("dict_chinese", null, null)
        val quiz = openQuiz(activity)
        assertEquals(0, quiz.wordCount)
        assertEquals("No Data in Database", ShadowToast.getTextOfLatestToast())
        assertEquals("", activity.requireViewById<TextView>(R.id.quiz_word).text.toString())
    }
}
