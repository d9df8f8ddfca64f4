package navigation

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.teltator.chinesedictionary.ui.favourite.FavouriteFragment
import com.teltator.chinesedictionary.ui.history.HistoryFragment
import com.teltator.chinesedictionary.ui.meaningoftheword.MeaningWordActivity

/**
 * Back on a screen: shows its loaded interstitial, if any, then mode 5 closes the meaning screen
 * and modes 3 (favourites) and 4 (history) return to the home screen.
 */
class BackPressedCallback(private val mode: Int, private val target: Any) : OnBackPressedCallback(true) {
    // Kept at once, so that the activity is at hand while the fragment leaves.
    private val activity = if (target is Fragment) target.requireActivity() else target as FragmentActivity

    override fun handleOnBackPressed() {
        val ad = when (mode) {
            3 -> (target as FavouriteFragment).interstitialAd
            4 -> (target as HistoryFragment).interstitialAd
            else -> (target as MeaningWordActivity).loadedAd
        }
        ad?.show(activity)
        if (mode == 5) {
            activity.finish()
            return
        }
        // Used once: the pop below is not immediate, and a second press goes on to the other
        // handlers. Favourites and history register it with their view, which removes it.
        isEnabled = false
        val fragments = activity.supportFragmentManager
        if (fragments.backStackEntryCount > 0) fragments.popBackStack() else activity.onBackPressedDispatcher.onBackPressed()
    }
}
