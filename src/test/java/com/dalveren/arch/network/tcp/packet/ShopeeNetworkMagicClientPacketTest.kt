package com.dalveren.arch.network.tcp.packet

import com.dalveren.protocol.action.AppType
import com.dalveren.protocol.coreserver.protocol.MessageHeader
import com.dalveren.protocol.coreserver.protocol.MessageType
import com.renvemex.network.tcp.TcpMessage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class ShopeeNetworkMagicClientPacketTest {

    private fun le(bytes: ByteArray, at: Int): Int =
        (bytes[at].toInt() and 0xFF) or
            ((bytes[at + 1].toInt() and 0xFF) shl 8) or
            ((bytes[at + 2].toInt() and 0xFF) shl 16) or
            ((bytes[at + 3].toInt() and 0xFF) shl 24)

    /** Frame: total length, command 188, header length + header, body length + body. */
    private fun split(bytes: ByteArray): Triple<Int, ByteArray, ByteArray> {
        assertEquals(bytes.size - 4, le(bytes, 0))
        val command = bytes[4].toInt() and 0xFF
        val headerLength = le(bytes, 5)
        val header = bytes.copyOfRange(9, 9 + headerLength)
        val bodyLength = le(bytes, 9 + headerLength)
        val body = bytes.copyOfRange(13 + headerLength, bytes.size)
        assertEquals(bodyLength, body.size)
        return Triple(command, header, body)
    }

    @Test
    fun plainCommandKeepsItsBodyAndNamesItInTheHeader() {
        val packet = ShopeeNetworkMagicClientPacket(TcpMessage(12, byteArrayOf(1, 2, 3)), null, "TH", AppType.APP_TYPE_SHOPEEPAY_USER, true) { "" }

        val (command, header, body) = split(packet.toByteArray())

        assertEquals(188, command)
        assertArrayEquals(byteArrayOf(1, 2, 3), body)
        val expected = MessageHeader.Builder()
            .app_type(AppType.APP_TYPE_SHOPEEPAY_USER.value)
            .cmd(12)
            .message_type(MessageType.MESSAGE_TYPE_REQUEST.value)
            .country_id("TH")
            .build()
        assertArrayEquals(expected.toByteArray(), header)
    }

    @Test
    fun extendedCommandMovesServiceAndCommandIntoTheHeader() {
        val packet = ShopeeNetworkMagicClientPacket(TcpMessage(255, byteArrayOf(7, 42, 9, 8)), 5, "VN", AppType.APP_TYPE_SHOPEEPAY_USER, true) { "bag=1" }

        val (_, header, body) = split(packet.toByteArray())

        assertArrayEquals(byteArrayOf(9, 8), body)
        val expected = MessageHeader.Builder()
            .app_type(AppType.APP_TYPE_SHOPEEPAY_USER.value)
            .cmd(42)
            .message_type(MessageType.MESSAGE_TYPE_REQUEST.value)
            .business_id(5)
            .country_id("VN")
            .shopee_baggage("bag=1")
            .extended_service(true)
            .service_id(7)
            .build()
        assertArrayEquals(expected.toByteArray(), header)
    }
}
