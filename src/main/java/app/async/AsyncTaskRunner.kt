/*
 * Runs one of five background jobs on AsyncTask, chosen by mode and acting on the target object.
 * Mode 0 builds an ad page URL, mode 1 translates OCR text over HTTP and saves it, mode 2 loads
 * the dictionary list, mode 3 counts quiz words, and any other mode loads word-of-the-day
 * notifications. onPreExecute shows progress dialogs for modes 1 and 3, and doInBackground does
 * the work on a worker thread. onPostExecute then puts the result into the target's views, and
 * modes 2, 3 and the rest pass a Boolean through loadInBackground and handleResult. target must be
 * of the type each mode casts to, or the cast throws ClassCastException.
 */
package app.async

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import app.adapters.DictionaryCursorAdapter
import app.notifications.NotificationCursorAdapter
import app.storage.DictionaryDatabase
import app.storage.NotificationStoreHelper
import app.strings.StringConcat
import app.translation.TranslationHelper
import com.google.android.gms.internal.ads.Te
import com.google.android.gms.internal.ads.g5
import com.google.android.gms.internal.ads.h5
import com.google.android.gms.internal.ads.w8
import com.teltator.chinesedictionary.ui.characterocr.ocrsavedetailes.OcrListDetailsActivity
import com.teltator.chinesedictionary.ui.home.HomeFragment
import com.teltator.chinesedictionary.ui.quiz.QuizFragment
import com.teltator.chinesedictionary.ui.wordoftheday.WordOfTheDayActivity
import org.apache.http.client.methods.HttpGet
import org.apache.http.impl.client.DefaultHttpClient
import org.json.JSONArray
import storage.DictionaryProvider
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Reader
import java.net.URLEncoder
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * mode picks the job and target is the screen or loader it reads from and writes to, and both are
 * fixed for the task's life. The type parameters are Any, so each mode casts its own input and
 * result.
 */
class AsyncTaskRunner(
    val mode:Int,
    val target:Any?) :
    AsyncTask<Any, Any, Any>() {

    /**
     * A loader alone starts the ad URL job, mode 0.
     */
    constructor(loader: AdWebViewLoader):this(0,loader)

    // background work of modes 2 (home list), 3 (quiz) and the word of the day screen
    fun loadInBackground(vararg params: Void?): Boolean {
        // Each branch returns whether its data loaded; doInBackground returns this Boolean to
        // onPostExecute, which passes it to handleResult.
        return when (mode) {
            2 -> {
                try {
                    target as HomeFragment
                    // The provider instance is fetched before DictionaryDatabase is read, here and
                    // in mode 3.
                    DictionaryProvider.instance()
                    target.cursor = DictionaryDatabase.getAll()
                    // Success means getAll returned a cursor. An exception is printed and
                    // reported as false.
                    target.cursor != null
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
            3 -> {
                target as QuizFragment
                DictionaryProvider.instance()
                var count = 0
                try {
                    val select = "Select * from dict_chinese"
                    // use closes the cursor after counting. Any exception, including a null
                    // database hitting !!, is swallowed and leaves count at 0, which takes the
                    // no-data branch below.
                    count = DictionaryDatabase.database!!.rawQuery(select, null).use { it.count }
                } catch (e: Exception) {
                }
                target.wordCount = count
                // Only a positive count leads handleResult to start the quiz.
                if (target.wordCount > 0) {
                    true
                } else {
                    // This runs on the worker thread, so the toast is shown from the main thread.
                    target.requireActivity().runOnUiThread {
                        Toast.makeText(target.activity, "No Data in Database", Toast.LENGTH_SHORT).show()
                    }
                    false
                }
            }
            else -> {
                target as WordOfTheDayActivity
                val db: NotificationStoreHelper =
                    NotificationStoreHelper(target.applicationContext)
                // The full notification list goes on the activity here, and its null check is this
                // branch's result, so an empty latest-row query alone does not fail the job.
                target.notificationsCursor = db.notifications
                val db1: SQLiteDatabase = db.getReadableDatabase()
                var dataArrayList: Cursor?=null
                try {
                    // DESC with LIMIT 1 gives at most the newest row by id, which handleResult
                    // trims into the word and meaning views.
                    dataArrayList = db1.rawQuery(
                        "SELECT * FROM notification_store ORDER BY id DESC LIMIT 1",
                        null
                    )
                    // On an empty result moveToFirst returns false and the count check only logs;
                    // handleResult then skips the text views because the count is 0.
                    dataArrayList.moveToFirst()
                    Log.d("nepali : data1 ", dataArrayList.toString() + "")
                    if (dataArrayList.getCount() == 0) {
                        Log.d("nepali : ", "Data Not Avalable Please Add the data")
                    }
                } catch (e: IndexOutOfBoundsException) {
                    Log.d("nepali : ", "Data Not Avalable Please Add the data")
                }
                target.latestNotificationCursor = dataArrayList

                target.notificationsCursor!=null
            }
        }
    }

    // result handling of modes 2 (home list), 3 (quiz) and the word of the day screen
    fun handleResult(success: Boolean) {
        when (mode) {
            2 -> {
                super.onPostExecute(success)
                if (success) {
                    target as HomeFragment
                    // The cursor loaded on the worker thread is bound to the list here on the main
                    // thread.
                    target.adapter = DictionaryCursorAdapter(target.activity!!, target.cursor)
                    target.resultsList!!.adapter = target.adapter
                }
            }
            3 -> {
                super.onPostExecute(success)
                if (success) {
                    target as QuizFragment
                    target.startQuiz()
                }
                (target as QuizFragment).progressDialog!!.cancel()
            }
            else -> {
                super.onPostExecute(success)
                if (success) {
                    target as WordOfTheDayActivity
                    target.notificationsCursor!!.moveToLast()
                    val applicationContext = target.applicationContext
                    val adapter = NotificationCursorAdapter(applicationContext, target.notificationsCursor, 0)
                    adapter.filterText = ""
                    val inflater: LayoutInflater =
                        applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // get a reference to SharedPreferences
                    adapter.sharedPreferences = applicationContext.getSharedPreferences(
                        "MyPrefs",
                        Context.MODE_PRIVATE
                    )!!
                    target.notificationAdapter = adapter
                    target.notificationListView!!.adapter = target.notificationAdapter
                    // The text views are filled only when the latest-row query found a row; that
                    // cursor was already moved to the row in loadInBackground.
                    if (target.latestNotificationCursor!!.count > 0) {
                        // trim leading and trailing characters up to ' '
                        val firstColumn: String = target.latestNotificationCursor!!.getString(1)
                        var start = 0
                        var end: Int = firstColumn.length - 1
                        var startPadding = false
                        var endPadding = false
                        // start walks forward past characters whose code is at or below the space,
                        // then end walks backward; startPadding and endPadding mark each side as
                        // done. For example "  ni hao\n" gives start 2 and end at the last 'o', so
                        // "ni hao". An empty or all-blank string ends the loop with start past
                        // end, which gives an empty text.
                        while (start <= end) {
                            val startChar =
                                if (startPadding == false) firstColumn[start].code <= ' '.code else firstColumn[end].code <= ' '.code
                            if (startPadding == false) {
                                if (startChar == false) startPadding = true else ++start
                            } else {
                                if (startChar == false) endPadding = true else --end
                            }
                            if (startPadding && endPadding) {
                                break
                            }
                        }
                        target.wordTextView!!.text = firstColumn.subSequence(start, end + 1).toString()
                        // Column 2 gets the same trim as column 1 and goes into the meaning view.
                        val secondColumn: String = target.latestNotificationCursor!!.getString(2)
                        var start5 = 0
                        var end5: Int = secondColumn.length - 1
                        var startPadding5 = false
                        var endPadding5 = false
                        while (start5 <= end5) {
                            val startChar5 =
                                if (startPadding5 == false) secondColumn[start5].code <= ' '.code else secondColumn[end5].code <= ' '.code
                            if (startPadding5 == false) {
                                if (startChar5 == false) startPadding5 = true else ++start5
                            } else {
                                if (startChar5 == false) endPadding5 = true else --end5
                            }
                            if (startPadding5 && endPadding5) {
                                break
                            }
                        }
                        target.meaningTextView!!.text = secondColumn.subSequence(start5, end5 + 1).toString()
                    }
                }
            }
        }
    }

    /**
     * Worker thread. Modes 0 and 1 return a String (null in mode 1 when the translation fails) and
     * every other mode a Boolean; onPostExecute casts to match.
     */
    override fun doInBackground(vararg params: Any?): Any? {

        return when(mode){

            // builds the ad page URL for the web view
            0-> {
                (target as AdWebViewLoader).let {
                    try {
                        // Waits at most one second for the ad data. On interruption, failure or
                        // timeout the error goes to Te.h and adData keeps whatever it held before,
                        // which decides the branch below.
                        it.adData = it.adDataFuture.get(1000L, TimeUnit.MILLISECONDS) as g5?
                    } catch (e: InterruptedException) {
                        Te.h("", e)
                    } catch (e: ExecutionException) {
                        Te.h("", e)
                    } catch (e: TimeoutException) {
                        Te.h("", e)
                    }
                    val builder: Uri.Builder = Uri.Builder()
                    builder.scheme("https://")
                        .appendEncodedPath(w8.d.k() as String?)
                    val queryBundle = it.queryInfo
                    // The fixed parameters query, pubId and mappver come from queryInfo, and each
                    // extraParams entry is appended after them.
                    builder.appendQueryParameter(
                        "query",
                        queryBundle.query
                    )
                    builder.appendQueryParameter(
                        "pubId",
                        queryBundle.publisherId
                    )
                    builder.appendQueryParameter(
                        "mappver",
                        queryBundle.appVersion
                    )
                    val adKeys = queryBundle.extraParams
                    for (key in adKeys.keys) {
                        builder.appendQueryParameter(key, adKeys[key])
                    }
                    var requestUri: Uri = builder.build()
                    val afmaData = it.adData
                    // The URI is passed through g5.d only when ad data is present; an h5 thrown
                    // there is logged and the unmodified URI is kept.
                    if (afmaData != null) {
                        try {
                            requestUri = g5.d(
                                requestUri,
                                afmaData.b.h(it.context)
                            )
                        } catch (e: h5) {
                            Te.h("Unable to process ad data", e)
                        }
                    }
                    // The base URL, "#" and the encoded query are given to StringConcat.concat,
                    // and its String is the task result that onPostExecute loads into the web
                    // view.
                    StringConcat.concat(
                        it.getBaseUrl(),
                        "#",
                        requestUri.encodedQuery
                    )
                }
            }

            // translates the OCR text
            1->{
                val httpClient = DefaultHttpClient()
                val httpParams = httpClient.getParams()
                // The connection and socket timeouts are 10000 ms each, so a stalled request ends
                // in an exception and a null result.
                httpParams.setParameter("http.connection.timeout", 10000)
                httpParams.setParameter("http.socket.timeout", 10000)
                httpParams.setParameter("http.protocol.content-charset", "utf-8")
                httpParams.setParameter(
                    "http.useragent",
                    "AndroidTranslate/2.5.3 2.5.3 (gzip)"
                )
                var tr_text_res = "" // translated text, one line per segment
                val tr_text_res_arr: JSONArray
                try {
                    // A target that is not an OcrListDetailsActivity fails this cast inside the
                    // try, which also gives null.
                    target as OcrListDetailsActivity
                    // params[0] is the text to translate, URL-encoded as UTF-8. The endpoint and source
                    // language come from TranslationHelper and the target from the activity.
                    val url =
                        "${TranslationHelper.endpoint}/translate_a/single?client=gtx&ie=UTF-8&oe=UTF-8&sl=${TranslationHelper.sourceLanguage}&tl=${target.targetLanguageCode}&dt=t&q=${
                            URLEncoder.encode(
                                params[0] as String,
                                "UTF-8"
                            )
                        }"
                    val response =
                        httpClient.execute(HttpGet(url))
                    val reader: Reader = InputStreamReader(
                        response.entity.getContent(),
                        "utf-8"
                    )
                    // Only the first line of the reply is read and parsed; 8 is the reader's
                    // buffer size in chars.
                    val responseLine: String? = BufferedReader(reader, 8).readLine()
                    Log.d("check response", "==>$responseLine")
                    Log.d("source lan", "==>" + TranslationHelper.sourceLanguage)
                    Log.d("target lan", "==>" + target.targetLanguageCode)
                    // responseLine!! throws on an empty body, and the catch below turns that into
                    // null.
                    tr_text_res_arr = JSONArray(responseLine!!)
                    Log.d(
                        "Chinese : ",
                        "jsonArray1 size=>  " + tr_text_res_arr.length()
                    )
                    // Element 0 of the reply holds one array per translated segment. For example
                    // [[["Hello",...],["world",...]]] gives "Hello\nworld\n".
                    val jsonArray = tr_text_res_arr.getJSONArray(0)
                    Log.d(
                        "Chinese : ",
                        "jsonArray2 size=>  " + jsonArray.length()
                    )
                    var x = 0
                    val len = jsonArray.length()
                    while (x < len) {
                        val jsonArray2: JSONArray =
                            jsonArray.getJSONArray(x) // element [0] of each entry is appended to the result
                        Log.d(
                            "Chinese : ",
                            "Result  $x"
                        )
                        Log.d(
                            "Chinese : ",
                            "Result  " + jsonArray2.length()
                        )
                        Log.d(
                            "Chinese : ",
                            "Result  " + jsonArray2[0]
                        )
                        tr_text_res =
                            tr_text_res + jsonArray2[0] + "\n"
                        Log.d(
                            "Chinese : ",
                            "Result=>  $tr_text_res"
                        )
                        ++x
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failed request or an unreadable reply gives null, so nothing is saved.
                    return null
                }
                tr_text_res
            }
            // execute() may hand in an Object array, so the Void arguments are made here.
            else -> loadInBackground(*arrayOfNulls<Void>(params.size))
        }
    }

    override fun onPreExecute() {

        // Mode 1 shows TranslationHelper's dialog, which onPostExecute dismisses; mode 3 shows the
        // quiz dialog, which handleResult cancels.
        when(mode){
            0-> super.onPreExecute()
            1-> {
                TranslationHelper.showProgressDialog()
            }
            3->{
                super.onPreExecute()
                val k = (target as QuizFragment).progressDialog!!
                k.show()
            }

            else->{
                super.onPreExecute()
            }
        }
    }

    override fun onPostExecute(result: Any?) {
        when(mode){
            0-> {
                (target as AdWebViewLoader).let {
                    // The URL is loaded only when both the web view and the built string are
                    // non-null.
                    val response=result as String?
                    it.webView?.let{
                        if (response!=null) it.loadUrl(response)
                    }
                }

            }
            1->{
                val tr_text_res = result as String?
                Log.d("Chinese : ", "Result  $tr_text_res")
                // The dialog is dismissed before the null check, so a failed translation also
                // closes it.
                if (TranslationHelper.progressDialog!!.isShowing) TranslationHelper.progressDialog!!.dismiss()

                val target = target as OcrListDetailsActivity
                if (tr_text_res == null) {
                    Toast.makeText(target.applicationContext, "Translation failed", Toast.LENGTH_SHORT).show()
                    return
                }
               run {
                   // The translated text is shown first and then read back from targettexttxt for
                   // the save.
                   target.targetlantxt.text = target.targetLanguageName
                   target.targettexttxt.text = tr_text_res
                   val dbHelper = target.dbHelper!!
                   val id: String? = target.recordId
                   val src_lang_text: String =
                       target.getSourceTextView().text.toString()
                   val trg_lang_name: String = target.targetLanguageName!!
                   val trg_lang_text: String =
                       target.targettexttxt.text.toString()
                   val db = dbHelper.writableDatabase!!
                   val cursor = db.query(
                       "ocr_store",
                       arrayOf<String>(
                           "id",
                           "source_language",
                           "sourcetext",
                           "target_language",
                           "targettext"
                       ),
                       "id = ?", arrayOf(id.toString()),
                       null, null, null
                   )
                   cursor.moveToFirst()
                   val values = ContentValues()
                   val whereClause = "id = ?"
                   // recordId is turned into the where argument with toString(), so a null id
                   // becomes the text null.
                   val whereArgs = arrayOf(id.toString())
                   values.put("sourcetext", src_lang_text)
                   values.put("target_language", trg_lang_name)
                   values.put("targettext", trg_lang_text)
                   // Three columns are written for the row whose id matches; source_language keeps
                   // its stored value.
                   val update: Int = db.update(
                       "ocr_store",
                       values,
                       whereClause,
                       whereArgs
                   )
                   cursor.close()
                   // update gives the number of rows changed, 0 when no row has this id.
                   if (update > 0) {
                       Toast.makeText(
                           target.applicationContext,
                           "Successfully saved!",
                           Toast.LENGTH_SHORT
                       ).show()
                   }
               }

            }
            else -> handleResult(result as Boolean)
        }
    }
}
