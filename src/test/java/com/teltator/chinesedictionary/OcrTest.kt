/*
 * Checks the OCR store and its details screen against a local translation server. A saved row's
 * text is translated line by line, shown, and written back with English as the target language.
 * When the server is down, the stored translation stays and a toast appears. ocrHistory lists rows
 * newest first. The endpoint reaches the app through a system property, which is cleared after
 * each test.
 */
package com.teltator.chinesedictionary

import android.content.ContentValues
import android.content.Intent
import android.view.View
import app.storage.OcrDatabaseHelper
import com.teltator.chinesedictionary.ui.characterocr.ocrsavedetailes.OcrListDetailsActivity
import model.OcrEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import translateserver.TranslateServer

class OcrTest : AppTestBase() {
    private val helper = OcrDatabaseHelper(RuntimeEnvironment.getApplication())
    /**
     * JUnit builds a new instance for each test, so each test gets its own server on a free port.
     */
    private val server = TranslateServer.start()

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("translate.endpoint")
    }

    /**
     * Inserts a row with empty target fields and returns the new row id, which the details screen
     * takes as its id extra.
     */
    private fun save(text: String): Long = helper.writableDatabase.insert("ocr_store", null, ContentValues().apply {
        put("source_language", "Chinese")
        put("sourcetext", text)
        put("target_language", "")
        put("targettext", "")
        put("image", byteArrayOf(1, 2))
        put("datetime", "2026-12-14")
    })

    private fun translate(id: Long): OcrListDetailsActivity {
        // The id travels as a string extra, not a long.
        val intent = Intent(RuntimeEnvironment.getApplication(), OcrListDetailsActivity::class.java).putExtra("id", id.toString())
        val activity = Robolectric.buildActivity(OcrListDetailsActivity::class.java, intent).setup().get()
        activity.requireViewById<View>(R.id.translate_button).performClick()
        // settle runs the queued translation work and its callbacks before the caller reads the
        // results.
        settle()
        return activity
    }

    /**
     * single throws unless exactly one entry has this id.
     */
    private fun saved(id: Long) = helper.ocrHistory.map { it as OcrEntry }.single { it.id == id.toString() }

    @Test
    fun savedTextIsTranslatedShownAndSaved() {
        System.setProperty("translate.endpoint", server.endpoint)
        val id = save("你好\n谢谢")
        val activity = translate(id)
        assertEquals("你好\n谢谢", activity.getSourceTextView().text.toString())
        // Each source line comes back marked [en], and every line, including the last, ends with a
        // newline.
        assertEquals("[en] 你好\n[en] 谢谢\n", activity.targettexttxt.text.toString())
        assertEquals("English", saved(id).targetLanguage)
        assertEquals("[en] 你好\n[en] 谢谢\n", saved(id).targetText)
    }

    @Test
    fun endpointDownKeepsTheSavedTranslationAndSaysSo() {
        System.setProperty("translate.endpoint", server.endpoint)
        // The property still names the old port, where nothing listens any more, so the request
        // fails.
        server.stop()
        val id = save("猫")
        // A stored translation is put in first, so the test can show that the failure leaves it as
        // it was.
        helper.writableDatabase.execSQL("UPDATE ocr_store SET targettext = 'cat' WHERE id = ?", arrayOf(id))
        translate(id)
        assertEquals("Translation failed", ShadowToast.getTextOfLatestToast())
        assertEquals("cat", saved(id).targetText)
    }

    @Test
    fun historyIsNewestFirstAndEmptyForAnEmptyTable() {
        assertEquals(emptyList<Any>(), helper.ocrHistory)
        val first = save("一")
        val second = save("二")
        // second has the larger id and is listed before first.
        assertEquals(listOf(second.toString(), first.toString()), helper.ocrHistory.map { (it as OcrEntry).id })
    }
}
