package startup

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/** Logs that the ads SDK has started for the screen numbered screen. */
class InitListener(private val screen: Int) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        Log.d("InitListener", "ads initialised for screen $screen")
    }
}
