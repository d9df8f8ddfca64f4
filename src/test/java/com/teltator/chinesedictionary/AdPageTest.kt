package com.teltator.chinesedictionary

import android.webkit.WebView
import app.async.AdWebViewLoader
import app.async.AsyncTaskRunner
import com.google.android.gms.internal.ads.g5
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CompletableFuture

class AdPageTest : AppTestBase() {

    private fun load(adData: CompletableFuture<Any>): String? {
        val context = RuntimeEnvironment.getApplication()
        val webView = WebView(context)
        val query = AdWebViewLoader.QueryInfo("chinese words", "pub-7", "12", linkedMapOf("lang" to "zh", "size" to "320x50"))
        AsyncTaskRunner(AdWebViewLoader(context, webView, query, adData, "https://ads.test/page")).execute()
        settle()
        return shadowOf(webView).lastLoadedUrl
    }

    @Test
    fun loadsTheQueryExtrasAndAdData() {
        assertEquals(
            "https://ads.test/page#query=chinese%20words&pubId=pub-7&mappver=12&lang=zh&size=320x50&ms=signals",
            load(CompletableFuture.completedFuture(g5(g5.Source("signals"))))
        )
    }

    @Test
    fun adDataLateLoadsWithoutIt() {
        assertEquals("https://ads.test/page#query=chinese%20words&pubId=pub-7&mappver=12&lang=zh&size=320x50", load(CompletableFuture()))
    }
}
