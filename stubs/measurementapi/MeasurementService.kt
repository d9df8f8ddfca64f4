// Stand-in for the platform's attribution measurement service, which this host lacks: it keeps
// what is registered and answers the status it was given.
package measurementapi

import android.net.Uri
import android.view.InputEvent

open class MeasurementService(private val status: Int) {
    val triggers = mutableListOf<Uri>()
    val sources = mutableListOf<Pair<Uri, InputEvent?>>()

    /**
     * Always the constructor's value, whereas the platform's status follows device and user
     * settings.
     */
    fun getStatus() = status

    fun registerTrigger(trigger: Uri) {
        triggers.add(trigger)
    }

    fun registerSource(source: Uri, inputEvent: InputEvent?) {
        sources.add(source to inputEvent)
    }
}

class DeletionRequest

class WebTriggerRequest

class WebSourceRequest
