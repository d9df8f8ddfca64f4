package com.teltator.chinesedictionary.ui.characterocr.ocrsavedetailes

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.async.AsyncTaskRunner
import app.storage.OcrDatabaseHelper
import app.translation.TranslationHelper
import com.teltator.chinesedictionary.R

/** One saved OCR text, by the ocr_store id in the "id" extra; translate sends it to English. */
class OcrListDetailsActivity : Activity() {
    var targetLanguageCode = "en"
    var targetLanguageName: String? = "English"
    lateinit var targetlantxt: TextView
    lateinit var targettexttxt: TextView
    var dbHelper: OcrDatabaseHelper? = null
    var recordId: String? = null
    private lateinit var sourceTextView: TextView

    fun getSourceTextView() = sourceTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ocr_list_details)
        sourceTextView = requireViewById(R.id.source_text)
        targetlantxt = requireViewById(R.id.target_language)
        targettexttxt = requireViewById(R.id.target_text)
        dbHelper = OcrDatabaseHelper(this)
        recordId = intent.getStringExtra("id")
        val row = dbHelper!!.readableDatabase.rawQuery(
            "SELECT sourcetext, target_language, targettext FROM ocr_store WHERE id = ?", arrayOf(recordId.toString())
        )
        if (row.moveToFirst()) {
            sourceTextView.text = row.getString(0)
            targetlantxt.text = row.getString(1)
            targettexttxt.text = row.getString(2)
        }
        row.close()
        TranslationHelper.activity = this
        requireViewById<View>(R.id.translate_button).setOnClickListener {
            AsyncTaskRunner(1, this).execute(sourceTextView.text.toString())
        }
    }
}
