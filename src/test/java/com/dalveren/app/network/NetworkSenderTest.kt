package com.dalveren.app.network

import com.renvemex.network.tcp.TcpMessage
import com.squareup.wire.Message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NetworkSenderTest {
    private val sender = NetworkSender.getInstance()

    private class Recording(var accept: Boolean = true) : NetworkSender.Transport {
        val sent = mutableListOf<String>()
        var reconnects = 0
        override fun send(packet: TcpMessage, commandName: String, requestId: String, message: Message?): Boolean {
            if (accept) sent.add(requestId)
            return accept
        }
        override fun reconnect() {
            reconnects++
        }
    }

    @After
    fun detach() {
        sender.attach(null)
        sender.pending.clear()
    }

    @Test
    fun packetsWaitInOrderUntilATransportTakesThem() {
        sender.sendPacket(TcpMessage(1, null), "A", "r1", null)
        sender.sendPacket(TcpMessage(2, null), "B", "r2", null)
        val transport = Recording(accept = false)
        sender.attach(transport)
        sender.sendPacket(TcpMessage(3, null), "C", "r3", null)
        assertTrue(transport.sent.isEmpty())

        transport.accept = true
        sender.sendPacket(TcpMessage(4, null), "D", "r4", null)

        assertEquals(listOf("r1", "r2", "r3", "r4"), transport.sent)
        assertTrue(sender.pending.isEmpty())
        sender.reset()
        assertEquals(1, transport.reconnects)
    }
}
