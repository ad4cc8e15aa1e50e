package com.dalveren.arch.network.tcp.packet

import com.dalveren.arch.network.factory.PacketStats
import com.dalveren.protocol.action.AppType
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.coreserver.protocol.MessageHeader
import com.ixtefen.tcpcore.exception.TcpCoreException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class PacketReaderTest {

    private fun le(value: Int) = byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte())

    private fun frame(header: MessageHeader, body: ByteArray): ByteArray {
        val headerBytes = header.toByteArray()
        return ByteArrayOutputStream().apply {
            write(le(1 + 4 + headerBytes.size + 4 + body.size))
            write(0)
            write(le(headerBytes.size))
            write(headerBytes)
            write(le(body.size))
            write(body)
        }.toByteArray()
    }

    private fun reader(bytes: ByteArray) = PacketReader(
        ByteArrayInputStream(bytes), { null }, null, "th", AppType.APP_TYPE_SHOPEEPAY_USER, { _, _, _, _ -> }, { "" }
    )

    @Test
    fun aFrameIsReadAsItsCommandAndBodyAndCountedUnderTheBodysRequestId() {
        val body = ResponseCommon.Builder().requestid("req-1").errcode(0).build().toByteArray()
        val before = PacketStats.responses.get()

        val packet = reader(frame(MessageHeader.Builder().cmd(42).build(), body)).readPacket() as ShopeeNetworkMagicClientPacket

        assertEquals(42, packet.orgPacket.command)
        assertArrayEquals(body, packet.orgPacket.data)
        assertEquals(before + 1, PacketStats.responses.get())
        assertEquals("req-1", PacketStats.lastRequestId)
        assertEquals(42, PacketStats.lastCommand)
        assertEquals(0, PacketStats.consecutiveFailures.get())
    }

    @Test
    fun anExtendedServiceFramePrefixesItsServiceAndCommandAndReadsAsCommand255() {
        val header = MessageHeader.Builder().cmd(7).extended_service(true).service_id(3).build()

        val packet = reader(frame(header, byteArrayOf(9))).readPacket() as ShopeeNetworkMagicClientPacket

        assertEquals(255, packet.orgPacket.command)
        assertArrayEquals(byteArrayOf(3, 7, 9), packet.orgPacket.data)
    }

    @Test
    fun aFrameWhoseStreamEndsInItsBodyFailsTheRead() {
        val body = ResponseCommon.Builder().requestid("req-2").errcode(0).build().toByteArray()
        val whole = frame(MessageHeader.Builder().cmd(42).build(), body)

        try {
            reader(whole.copyOf(whole.size - 2)).readPacket()
            fail("read a frame cut short")
        } catch (e: TcpCoreException) {
        }
    }

    @Test
    fun anEndedStreamFailsTheReadAndCountsAFailure() {
        val failures = PacketStats.consecutiveFailures.get()
        try {
            reader(ByteArray(0)).readPacket()
            fail("read from an empty stream")
        } catch (e: TcpCoreException) {
            assertTrue(PacketStats.consecutiveFailures.get() == failures + 1)
        }
    }
}
