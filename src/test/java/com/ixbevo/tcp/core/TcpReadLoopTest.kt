package com.ixbevo.tcp.core

import base.MessageTcpV2
import com.ixbevo.tcp.exception.TcpException
import com.ixbevo.tcp.model.PushMessage
import com.ixbevo.tcp.model.TcpErrorResponse
import com.ixbevo.tcp.model.TcpPacket
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

@RunWith(RobolectricTestRunner::class)
class TcpReadLoopTest {
    private val responses = ArrayList<TcpErrorResponse>()
    private val pushes = ArrayList<PushMessage>()
    private val errors = ArrayList<Int>()

    private val listener = object : TcpReadLoop.ReceiverListener {
        override fun onResponse(response: TcpErrorResponse) {
            responses.add(response)
        }

        override fun onPush(push: PushMessage) {
            pushes.add(push)
        }

        override fun onError(e: TcpException) {
            errors.add(e.errorCode)
        }
    }

    private fun stream(vararg packets: TcpPacket): ByteArrayInputStream {
        val out = ByteArrayOutputStream()
        packets.forEach { out.write(it.toBytes()!!) }
        return ByteArrayInputStream(out.toByteArray())
    }

    @Test
    fun responsesAndPushesReachTheListenerUntilTheStreamCloses() {
        val response = MessageTcpV2.ResponseCommon.newBuilder()
            .setRequestid("42").setErrcode(3).setErrMessage("expired").build()
        val push = MessageTcpV2.PushMessage.newBuilder()
            .setNotiCode(12).setTaskName("wallet").setBody("paid").build()

        TcpReadLoop(stream(TcpPacket(15, response.toByteArray()), TcpPacket(2, push.toByteArray())), listener).run()

        assertEquals(1, responses.size)
        assertEquals("42", responses[0].requestId)
        assertEquals(3, responses[0].errorCode)
        assertEquals("expired", responses[0].errorMsg)
        assertEquals(listOf(PushMessage(12, "wallet", "paid")), pushes)
        assertEquals(listOf(20000), errors)
    }

    @Test
    fun unparsablePacketStopsTheLoopWithParseError() {
        TcpReadLoop(stream(TcpPacket(2, byteArrayOf(0x0A, 0x7F)), TcpPacket(15, ByteArray(0))), listener).run()

        assertEquals(emptyList<PushMessage>(), pushes)
        assertEquals(listOf(10006), errors)
    }

    @Test
    fun aFailedWriteIsReportedOnceWhenTheBlockedReadThenEnds() {
        lateinit var receiver: TcpReadLoop
        // The write fails while the read waits; the disconnect that follows ends the read.
        val readEndedByDisconnect = object : InputStream() {
            override fun read(): Int {
                receiver.fail(TcpException(10001, "write failed"))
                return -1
            }
        }
        receiver = TcpReadLoop(readEndedByDisconnect, listener)

        receiver.run()

        assertEquals(listOf(10001), errors)
    }
}
