package com.dalveren.nfc.hce.service

import com.dalveren.nfc.hce.HceCallbackRegistry
import com.dalveren.nfc.hce.bridge.HceResponse
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HceHostApduServiceTest {

    @Test
    fun aCommandWithNoReplyAnswersTheDefaultAndOnlyAWellFormedReplyToItIsTaken() {
        val service = Robolectric.buildService(HceHostApduService::class.java).create().get()
        assertEquals(1, HceCallbackRegistry.callbacks.size)

        val answer = service.processCommandApdu(byteArrayOf(0x00, 0xA4.toByte()), null)
        assertArrayEquals(byteArrayOf(0x00, 0x00), answer)

        val replies = mutableListOf<DataResponse<*>>()
        val callback = HceCallbackRegistry.callbacks[0]
        callback(HceResponse("00A4", "900"), { replies.add(it) })
        callback(HceResponse("FFFF", "9000"), { replies.add(it) })
        callback(HceResponse("00A4", "9000"), { replies.add(it) })
        assertFalse(replies[0].isSuccess)
        assertFalse(replies[1].isSuccess)
        assertTrue(replies[2].isSuccess)

        service.onDestroy()
        assertTrue(HceCallbackRegistry.callbacks.isEmpty())
    }
}
