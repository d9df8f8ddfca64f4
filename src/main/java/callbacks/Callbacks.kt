package callbacks

import android.content.ContentValues
import android.view.View
import androidx.fragment.app.Fragment
import app.storage.DictionaryDatabase
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.teltator.chinesedictionary.ui.favourite.FavouriteFragment
import com.teltator.chinesedictionary.ui.history.HistoryFragment
import com.teltator.chinesedictionary.ui.meaningoftheword.MeaningWordActivity

/** The clear buttons: action 3 unmarks every favourite, 4 empties the history; the list reloads. */
class ActionClickListener(private val action: Int, private val fragment: Fragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val values = ContentValues()
        values.put(if (action == 3) "ch_fav" else "ch_history", 0)
        DictionaryDatabase.database!!.update("dict_chinese", values, null, null)
        if (action == 3) (fragment as FavouriteFragment).reloadList() else (fragment as HistoryFragment).reloadList()
    }
}

/**
 * Keeps a loaded interstitial where its screen shows it on back: mode 2 favourites, 3 history,
 * 4 the meaning screen. A failed load leaves none.
 */
class InterstitialCallback(private val mode: Int, private val target: Any) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) = keep(ad)

    override fun onAdFailedToLoad(error: LoadAdError) = keep(null)

    private fun keep(ad: InterstitialAd?) {
        when (mode) {
            2 -> (target as FavouriteFragment).interstitialAd = ad
            3 -> (target as HistoryFragment).interstitialAd = ad
            else -> (target as MeaningWordActivity).loadedAd = ad
        }
    }
}
