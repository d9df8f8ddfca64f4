package appstate

import android.content.Context

/** Process-wide values; the Application sets myContext when it starts. */
object AppGlobals {
    @JvmField
    var myContext: Context? = null
}
