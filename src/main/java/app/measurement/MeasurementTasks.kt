package app.measurement

import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The blocks that MeasurementManager starts; each calls its service with the manager's arguments.

class StatusTask(private val manager: MeasurementManager, completion: Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = manager.service.getStatus()
}

class RegisterTriggerTask(
    private val manager: MeasurementManager,
    private val trigger: Uri,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = manager.service.registerTrigger(trigger)
}

class RegisterSourceTask(
    private val manager: MeasurementManager,
    private val attributionSource: Uri,
    private val inputEvent: InputEvent?,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = manager.service.registerSource(attributionSource, inputEvent)
}
