// Stand-in for the ads SDK's internal pieces that the ad page loader uses (see Ads.kt): a log,
// the ad data and its error, and the ad page's address.
package com.google.android.gms.internal.ads

import android.content.Context
import android.net.Uri
import android.util.Log

object Te {
    @JvmStatic
    fun h(message: String, error: Throwable?) {
        Log.w("Ads", message, error)
    }
}

class h5(message: String) : Exception(message)

/** Ad data that goes with an ad page request. */
class g5(@JvmField val b: Source) {
    class Source(private val data: String?) {
        fun h(context: Context?): String? = data
    }

    companion object {
        /** uri with the ad data as its "ms" parameter; no data throws h5. */
        @JvmStatic
        fun d(uri: Uri, data: String?): Uri {
            if (data.isNullOrEmpty()) throw h5("No ad data")
            return uri.buildUpon().appendQueryParameter("ms", data).build()
        }
    }
}

/** A setting: k() gives the ad page's host and path. */
class w8(private val value: Any?) {
    fun k(): Any? = value

    companion object {
        @JvmField
        val d = w8("localhost/ads/page.html")
    }
}
