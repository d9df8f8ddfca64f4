// Stand-in for the mobile ads SDK's start-up callback (see Ads.kt).
package com.google.android.gms.ads.initialization

/**
 * Has no members; the SDK's status maps each adapter to its state.
 */
class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
