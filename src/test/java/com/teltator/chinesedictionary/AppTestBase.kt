/*
 * Sets up and tears down the Robolectric runs for the app's tests. Before each test, AsyncTask
 * work is routed to a paused executor, so it runs only when settle drains it. startApp builds
 * MainActivity through its full lifecycle and then settles. After each test, the executor is shut,
 * the activity is taken down and the shared database is closed. Tests call settle after any action
 * that queues background work, and only then assert.
 */
package com.teltator.chinesedictionary

import android.os.Looper
import android.widget.ListView
import app.storage.DictionaryDatabase
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.util.concurrent.PausedExecutorService
import org.robolectric.shadows.ShadowPausedAsyncTask

/** Starts the app as its launcher does and runs its background work on demand. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    /**
     * Queued AsyncTask work waits here until runAll; nothing in it runs by itself.
     */
    private val background = PausedExecutorService()
    private var main: ActivityController<MainActivity>? = null

    @Before
    fun pauseBackground() = ShadowPausedAsyncTask.overrideExecutor(background)

    @After
    fun closeDatabase() {
        background.shutdownNow()
        // The null checks skip this teardown when the test never called startApp.
        main?.pause()?.stop()?.destroy()
        // DictionaryDatabase.database is shared state, so closing it keeps one test's connection
        // from carrying into the next.
        DictionaryDatabase.database?.close()
    }

    /** Runs queued background tasks and then the main looper, until both are empty. */
    fun settle() {
        // Looper messages can queue tasks, and tasks can post to the looper. The loop therefore
        // repeats until a pass in which runAll reports that no task ran.
        do shadowOf(Looper.getMainLooper()).idle() while (background.runAll() > 0)
    }

    fun startApp(): MainActivity {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        return main!!.get()
    }

    fun ListView.words(): List<String> = (0 until adapter.count).map {
        val cursor = adapter.getItem(it) as android.database.Cursor
        // CursorAdapter.getItem returns its cursor moved to that row, so the column is read once
        // per row.
        cursor.getString(cursor.getColumnIndexOrThrow("ch_word"))
    }
}
