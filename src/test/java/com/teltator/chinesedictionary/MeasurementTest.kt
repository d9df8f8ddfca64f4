/*
 * Checks MeasurementManager over a MeasurementService built with status 1. The status, trigger and
 * source calls return futures that complete with the service's answers, and each registration
 * lands in the service's lists. A null trigger throws before anything is recorded. The deletion
 * and web registration calls throw NullPointerException.
 */
package com.teltator.chinesedictionary

import android.net.Uri
import app.measurement.MeasurementManager
import measurementapi.DeletionRequest
import measurementapi.MeasurementService
import measurementapi.WebSourceRequest
import measurementapi.WebTriggerRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.concurrent.TimeUnit.SECONDS

class MeasurementTest : AppTestBase() {
    private val service = MeasurementService(1)
    private val manager = MeasurementManager(service)
    private val uri = Uri.parse("https://shop.test/checkout")

    @Test
    fun callsCompleteWithTheServiceAnswers() {
        // Each future gets at most 5 seconds, so a call that never completes fails the test
        // instead of hanging it.
        assertEquals(1, manager.status.get(5, SECONDS))
        manager.registerTrigger(uri).get(5, SECONDS)
        manager.registerSource(uri, null).get(5, SECONDS)
        assertEquals(listOf(uri), service.triggers)
        // The null input event is kept as null in the recorded pair.
        assertEquals(listOf(uri to null), service.sources)
    }

    @Test
    fun nullTriggerIsRefusedAndUnsupportedCallsThrow() {
        // The throw comes from the call itself rather than from a returned future, and nothing
        // reaches the service.
        assertThrows(NullPointerException::class.java) { manager.registerTrigger(null) }
        assertEquals(emptyList<Uri>(), service.triggers)
        // Each of these three calls throws even though its request object is not null.
        assertThrows(NullPointerException::class.java) { manager.deleteRegistrations(DeletionRequest()) }
        assertThrows(NullPointerException::class.java) { manager.registerWebTrigger(WebTriggerRequest()) }
        assertThrows(NullPointerException::class.java) { manager.registerWebSource(WebSourceRequest()) }
    }
}
