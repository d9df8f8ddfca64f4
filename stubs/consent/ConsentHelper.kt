// Stand-in for the ad consent form, which is not rebuilt here: it asks nothing.
package consent

import android.app.Activity
import android.util.Log

class ConsentHelper(activity: Activity) {
    init {
        Log.d("ConsentHelper", "no consent form for ${activity.localClassName}")
    }
}
