package com.ixbevo.tcp.core

import com.google.protobuf.MessageLite
import com.ixbevo.tcp.env.MyEnvironment
import com.ixbevo.tcp.exception.TcpException
import com.ixbevo.tcp.model.TcpRequest
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class TcpConnectionTest {

    /** A request body whose serialized form is the given bytes. */
    private fun body(bytes: ByteArray): MessageLite =
        Proxy.newProxyInstance(MessageLite::class.java.classLoader, arrayOf(MessageLite::class.java)) { _, method, _ ->
            if (method.name == "toByteArray") bytes else throw UnsupportedOperationException(method.name)
        } as MessageLite

    @Test
    fun aSentRequestArrivesFramedAndTheReplyIsReadBack() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val connection = TcpConnection(server.inetAddress.hostAddress, server.localPort, false, MyEnvironment())
            connection.connect()
            assertTrue(connection.isConnected())
            server.accept().use { peer ->
                connection.sendPacket(TcpRequest("r1", 27, body(byteArrayOf(7, 8, 9))))
                val frame = ByteArray(8)
                var read = 0
                while (read < frame.size) read += peer.getInputStream().read(frame, read, frame.size - read)
                // little-endian length 4 (cmd byte + 3 body bytes), then cmd 27, then the body
                assertArrayEquals(byteArrayOf(4, 0, 0, 0, 27, 7, 8, 9), frame)

                peer.getOutputStream().write(byteArrayOf(3, 0, 0, 0, 2, 0x41, 0x42))
                peer.getOutputStream().flush()
                val packet = TcpReceiver(connection.inputStream).readPacket()
                assertEquals(2, packet.cmd)
                assertArrayEquals(byteArrayOf(0x41, 0x42), packet.data)

                peer.close()
                try {
                    TcpReceiver(connection.inputStream).readPacket()
                    fail("a closed peer ends the read")
                } catch (e: TcpException) {
                    assertEquals(20000, e.errorCode)
                }
            }
            connection.disconnect()
            assertFalse(connection.isConnected())
        }
    }

    @Test
    fun connectingTwiceAndSendingUnconnectedFailWithTheirCodes() {
        val idle = TcpConnection(InetAddress.getLoopbackAddress().hostAddress, 1, false, MyEnvironment())
        try {
            idle.sendPacket(TcpRequest("r2", 1, body(byteArrayOf(1))))
            fail()
        } catch (e: TcpException) {
            assertEquals(10001, e.errorCode)
        }
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val connection = TcpConnection(server.inetAddress.hostAddress, server.localPort, false, MyEnvironment())
            connection.connect()
            try {
                connection.connect()
                fail()
            } catch (e: TcpException) {
                assertEquals(10000, e.errorCode)
            }
            connection.disconnect()
        }
    }
}
