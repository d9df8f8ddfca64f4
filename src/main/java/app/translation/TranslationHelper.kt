package app.translation

import android.app.Activity
import android.app.ProgressDialog

/** Settings and progress of the OCR screen's translation. */
object TranslationHelper {
    /** Scheme and host of the translation endpoint; the system property "translate.endpoint" sets another. */
    val endpoint: String
        get() = System.getProperty("translate.endpoint", "https://translate.googleapis.com")
    var sourceLanguage = "zh-CN"
    var progressDialog: ProgressDialog? = null
    /** The activity that translates; it sets itself here. */
    var activity: Activity? = null

    fun showProgressDialog() {
        progressDialog = ProgressDialog(activity).apply {
            setMessage("Translating...")
            show()
        }
    }
}
