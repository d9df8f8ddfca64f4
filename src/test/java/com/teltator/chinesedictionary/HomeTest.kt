/*
 * Checks the home screen's search. Typing filters the word list, and the clear icon restores all
 * 32 bundled words. The mic button launches speech recognition, and its first result becomes the
 * query; a device with no recognizer gets a toast instead. Tapping a row records that row's id in
 * SelectedWord and opens the meaning screen.
 */
package com.teltator.chinesedictionary

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.teltator.chinesedictionary.ui.meaningoftheword.MeaningWordActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import state.SelectedWord

class HomeTest : AppTestBase() {

    @Test
    fun typingNarrowsTheListAndEmptyTextListsAll() {
        val activity = startApp()
        val list = activity.requireViewById<ListView>(R.id.result_list)
        activity.requireViewById<EditText>(R.id.search_field).setText("天")
        // The filter matches words that contain 天 anywhere, not only at the start, which is why 今天
        // and 明天 appear.
        assertEquals(listOf("天", "今天", "明天"), list.words())
        activity.requireViewById<EditText>(R.id.search_field).setText("")
        // Empty text brings back all 32 bundled words rather than none.
        assertEquals(32, list.adapter.count)
    }

    @Test
    fun micAsksForSpeechWhoseFirstResultFillsTheSearch() {
        val activity = startApp()
        activity.requireViewById<View>(R.id.mic_icon).performClick()
        // The click starts the recognizer for a result. Its intent is kept so that receiveResult
        // below answers that same request.
        val speech = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.action)

        // Two candidates are returned; only the first, 朋友, may reach the search field and the
        // list.
        val results = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("朋友", "彭友"))
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK, results)
        assertEquals("朋友", activity.requireViewById<EditText>(R.id.search_field).text.toString())
        assertEquals(listOf("朋友"), activity.requireViewById<ListView>(R.id.result_list).words())
    }

    @Test
    fun micWithoutARecognizerSaysSo() {
        val activity = startApp()
        // With checkActivities on, starting an activity that nothing resolves throws. The mic
        // button turns that failure into the toast.
        shadowOf(activity.application).checkActivities(true)
        activity.requireViewById<View>(R.id.mic_icon).performClick()
        assertEquals("Speech recognition is not available", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun clearIconEmptiesTheSearch() {
        val activity = startApp()
        val search = activity.requireViewById<EditText>(R.id.search_field)
        search.setText("猫")
        activity.requireViewById<View>(R.id.clear_icon).performClick()
        assertEquals("", search.text.toString())
        assertEquals(32, activity.requireViewById<ListView>(R.id.result_list).adapter.count)
    }

    @Test
    fun tappedRowOpensItsMeaning() {
        val activity = startApp()
        val list = activity.requireViewById<ListView>(R.id.result_list)
        // A ListView creates no child rows until it is laid out; populateItems builds them so that
        // getChildAt returns a row.
        shadowOf(list).populateItems()
        // The row at position 1 holds the word whose id is "2".
        list.getChildAt(1).performClick()
        assertEquals("2", SelectedWord.id)
        assertEquals(MeaningWordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
