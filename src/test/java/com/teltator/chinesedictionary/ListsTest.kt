/*
 * Checks the favourites and history screens opened from the options menu. Each screen lists the
 * flagged words, and its clear button resets those flags in dict_chinese and empties the list.
 * Afterwards the back key must return to HomeFragment with all 32 words. The last test opens both
 * screens in each order, so that a handler left behind by either screen would be caught.
 */
package com.teltator.chinesedictionary

import android.view.View
import android.widget.ListView
import app.storage.DictionaryDatabase
import com.teltator.chinesedictionary.ui.home.HomeFragment
import com.teltator.chinesedictionary.ui.meaningoftheword.MeaningWordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import state.SelectedWord

class ListsTest : AppTestBase() {

    /**
     * Counts matching rows straight from the table, so a clear is checked where it is stored. The
     * where text is pasted into the SQL as is.
     */
    private fun count(where: String) =
        DictionaryDatabase.database!!.rawQuery("SELECT id FROM dict_chinese WHERE $where", null).use { it.count }

    private fun backReturnsHome(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        // The container must hold HomeFragment again, and its list must show all 32 words.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is HomeFragment)
        assertEquals(32, activity.requireViewById<ListView>(R.id.result_list).adapter.count)
    }

    @Test
    fun favouritesListMarkedWordsAndClearUnmarksThem() {
        val activity = startApp()
        // The flags are set in the store directly; the favourites screen opened next reads them.
        DictionaryDatabase.addFavorite("3")
        DictionaryDatabase.addFavorite("5")
        shadowOf(activity).clickMenuItem(R.id.menu_favourites)
        settle()
        // The words with ids 3 and 5, in this order.
        assertEquals(listOf("再见", "学生"), activity.requireViewById<ListView>(R.id.list).words())

        activity.requireViewById<View>(R.id.clear).performClick()
        assertEquals(0, count("ch_fav = 1"))
        assertEquals(0, activity.requireViewById<ListView>(R.id.list).adapter.count)
        backReturnsHome(activity)
    }

    @Test
    fun historyListsViewedWordsAndClearEmptiesIt() {
        val activity = startApp()
        SelectedWord.id = "6"
        // One full lifecycle of MeaningWordActivity with id 6 records one viewing, which puts 老师
        // into history.
        Robolectric.buildActivity(MeaningWordActivity::class.java).setup().pause().stop().destroy()
        shadowOf(activity).clickMenuItem(R.id.menu_history)
        settle()
        assertEquals(listOf("老师"), activity.requireViewById<ListView>(R.id.list_history).words())

        activity.requireViewById<View>(R.id.clear_history).performClick()
        // History is a viewing count, so a cleared history means no row above zero.
        assertEquals(0, count("ch_history > 0"))
        assertEquals(0, activity.requireViewById<ListView>(R.id.list_history).adapter.count)
        backReturnsHome(activity)
    }

    @Test
    fun backHandlersLeaveWithTheirScreens() {
        val activity = startApp()
        // Both orders are tried, so that whichever screen sits underneath must also drop its back
        // handler.
        for (screens in listOf(listOf(R.id.menu_favourites, R.id.menu_history), listOf(R.id.menu_history, R.id.menu_favourites))) {
            screens.forEach { shadowOf(activity).clickMenuItem(it); settle() }
            // This back leaves the top screen; the back inside backReturnsHome then leaves the
            // other one.
            activity.onBackPressedDispatcher.onBackPressed()
            settle()
            backReturnsHome(activity)
            // A callback that stayed enabled would take the back press at home instead of letting
            // the activity handle it.
            assertFalse(activity.onBackPressedDispatcher.hasEnabledCallbacks())
        }
    }
}
