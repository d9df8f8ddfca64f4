// Stand-in for the ads SDK's ad page loader (see Ads.kt): it holds what AsyncTaskRunner mode 0
// reads and the web view that it loads.
package app.async

import android.content.Context
import android.webkit.WebView
import com.google.android.gms.internal.ads.g5
import java.util.concurrent.Future

class AdWebViewLoader(
    val context: Context,
    val webView: WebView?,
    val queryInfo: QueryInfo,
    val adDataFuture: Future<*>,
    private val baseUrl: String
) {
    var adData: g5? = null

    fun getBaseUrl() = baseUrl

    class QueryInfo(val query: String?, val publisherId: String?, val appVersion: String?, val extraParams: Map<String, String>)
}
