/*
 * Checks the app's Parcelables and its Handler factory. Each parcel type reads back what it wrote,
 * including a null field. A reader skips field ids it does not know and accepts fields in any
 * order, and a wrong header throws BadParcelableException. createAsyncHandler binds to the given
 * looper, and the messages it sends are asynchronous.
 */
package com.teltator.chinesedictionary

import android.os.BadParcelableException
import android.os.Looper
import android.os.Message
import android.os.Parcel
import app.mainthread.MainThreadHandler
import app.parcel.NameCountParcel
import app.parcel.TextPairParcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import parcelwriter.ParcelWriter

class ParcelTest : AppTestBase() {

    /**
     * Rewinds to position 0 after writing, because createFromParcel reads from the current
     * position.
     */
    private fun written(write: (Parcel) -> Unit): Parcel = Parcel.obtain().also {
        write(it)
        it.setDataPosition(0)
    }

    @Test
    fun parcelsComeBackWithTheirFields() {
        val counted = NameCountParcel.CREATOR.createFromParcel(written { NameCountParcel("strokes", 42).writeToParcel(it, 0) })
        assertEquals("strokes", counted.name)
        assertEquals(42, counted.count)
        val pair = TextPairParcel.CREATOR.createFromParcel(written { TextPairParcel("水", null).writeToParcel(it, 0) })
        assertEquals("水", pair.first)
        assertNull(pair.second)
    }

    @Test
    fun unknownFieldsAreSkippedAndAWrongHeaderIsRefused() {
        val pair = TextPairParcel.CREATOR.createFromParcel(written {
            // Written by hand with ParcelWriter so the field ids and their order can be chosen: id
            // 9 is one TextPairParcel does not read, and field 2 comes before field 1.
            val start = ParcelWriter.beginObject(it, 20293)
            ParcelWriter.writeString(it, 9, "unknown")
            ParcelWriter.writeString(it, 2, "second")
            ParcelWriter.writeString(it, 1, "first")
            ParcelWriter.finishObject(it, start)
        })
        assertEquals("first", pair.first)
        assertEquals("second", pair.second)
        assertThrows(BadParcelableException::class.java) {
            // The only thing written is one int built from 20294 rather than the 20293 given to
            // beginObject above, and reading it throws.
            NameCountParcel.CREATOR.createFromParcel(written { it.writeInt(4 shl 16 or 20294) })
        }
    }

    @Test
    fun asyncHandlerRunsOnTheGivenLooper() {
        val handler = MainThreadHandler.createAsyncHandler(Looper.getMainLooper())
        assertSame(Looper.getMainLooper(), handler.looper)
        val message = Message.obtain(handler)
        // A Handler made async marks each message asynchronous as it is queued.
        handler.sendMessage(message)
        assertTrue(message.isAsynchronous)
    }
}
