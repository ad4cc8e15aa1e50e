/*
 * Reads one framed response from a blocking InputStream on each readPacket call. The frame is four
 * bytes, one further byte, a little-endian 4-byte header length, the protobuf MessageHeader, a
 * 4-byte body length and the body. It rebuilds a TcpMessage under the header's command, using 255
 * for extended services with the service id and cmd prepended to the body, and asks getProcessor
 * for a ResponseParser. A successful parse yields a packet carrying the parsed message and its
 * request id; any other outcome wraps the raw message. Every failure is rethrown as
 * TcpCoreException, and the finally block records a PacketStats response or failure.
 */
package com.dalveren.arch.network.tcp.packet

import com.renvemex.network.tcp.TcpMessage
import com.ixtefen.tcpcore.exception.TcpCoreException
import com.dalveren.app.network.compat.ResponseParser
import com.dalveren.app.network.NetworkSerializers
import com.dalveren.arch.network.factory.PacketStats
import com.dalveren.protocol.action.AppType
import com.dalveren.protocol.coreserver.protocol.MessageHeader
import com.dalveren.shopeenetwork.common.tcp.TcpPacket
import com.dalveren.shopeenetwork.common.tcp.TcpPacketReader
import com.squareup.wire.Message
import java.io.IOException
import java.io.InputStream
import java.net.SocketException
import javax.net.ssl.SSLException

/**
 * getProcessor may return null for commands with no parser. reportException receives the current
 * startByte and cmd along with the error.
 */
class PacketReader(
    var inputStream: InputStream?,
    private val getProcessor: (cmd: Int) -> ResponseParser<*>?,
    private val businessId: Int?,
    private val countryId: String,
    private val appType: AppType,
    private val reportException: (e: Exception, extraMsg: String, startByte: Int, cmd: Int) -> Unit,
    private val pfbCookieValueProvider: () -> String
) : TcpPacketReader {

    /**
     * Always true, so every packet this reader builds also fills its log string.
     */
    private val loggerEnabled = true

    /**
     * @param bytes The bytes(little endian)
     * @return the integer value of the bytes
     */
    private fun bytesToInt(bytes: ByteArray): Int {
        var result = 0
        for (i in bytes.indices) {
            // Masking with 0xff stops sign extension, so byte -1 adds 255 rather than -1. For
            // example, [44, 1, 0, 0] gives 44 + (1 shl 8) = 300.
            result = result or ((bytes[i].toInt() and 0xff) shl (8 * i))
        }
        return result
    }

    /**
     * N must be positive, so a zero body length throws IllegalStateException here. startByte grows
     * before the read, which makes error messages show the running total of bytes requested,
     * including this request.
     */
    @Throws(Exception::class)
    fun readNBytes(bytesToRead: Int): ByteArray {
        if (bytesToRead <= 0 ) {
            throw IllegalStateException(
                "Failure when readNBytes. N in stream is supposed to be larger than 0. startByte=$startByte  cmd=$cmd"
            )
        } else {
            startByte += bytesToRead
            val bytes = ByteArray(bytesToRead)
            var totalBytesRead = 0
            while (true) {
                // A read may return fewer bytes than asked, so the loop continues at the filled
                // offset. End of stream or a zero-byte read becomes an IOException, and a null
                // stream throws at the !! check.
                val tempBytesRead = inputStream!!.read(bytes, totalBytesRead, bytesToRead - totalBytesRead)
                if (tempBytesRead <= 0) throw IOException(
                    "Stream ended after $totalBytesRead of $bytesToRead bytes. startByte=$startByte  cmd=$cmd"
                )
                totalBytesRead += tempBytesRead
                if (totalBytesRead >= bytesToRead) return bytes
            }
        }
    }

    private fun parseHeader(messageHeaderData: ByteArray): MessageHeader {
        return NetworkSerializers.wire.parseFrom(
            messageHeaderData,
            0,
            messageHeaderData.size,
            MessageHeader::class.java
        )
    }

    @Throws(TcpCoreException::class)
    override fun readPacket(): TcpPacket {
        var startTime = 0L
        var exception = ""
        var processor: ResponseParser<*>? = null
        var requestId = ""
        var outgoingPacket: ShopeeNetworkMagicClientPacket? = null
        try {
            // Per-packet state is reset, so error reports describe only the frame being read.
            startByte = 0
            cmd = 0
            val headerLengthByteArray = readNBytes(4)
            val headerLength = bytesToInt(headerLengthByteArray)
            // Timing starts after the first four bytes arrive, so the wait for a frame to begin is
            // not counted.
            startTime = System.currentTimeMillis()
            // This byte is consumed and its value is not kept.
            readNBytes(1)
            // The header is sized by the next 4-byte length. Once it is parsed, cmd holds the real
            // command, so later error reports carry it.
            val header = parseHeader(readNBytes(bytesToInt(readNBytes(4)))).also {
                cmd = if (it.extended_service == true) {
                    255
                } else {
                    it.cmd
                }
            }

            val bodyLengthByteArray = readNBytes(4)
            val bodyLength = bytesToInt(bodyLengthByteArray)

            var body = readNBytes(bodyLength)

            // Only the low byte of each is kept. This mirrors the outgoing packet, which strips
            // those two bytes into the header: service 3, cmd 7 and body [a, b] become [3, 7, a,
            // b].
            if (header.extended_service == true) {
                val newBody = ByteArray(
                    body.size + 2
                )
                newBody[0] = (header.service_id and 0xff).toByte()
                newBody[1] = (header.cmd and 0xff).toByte()
                body.copyInto(newBody, 2)
                body = newBody
            }

            val packet = TcpMessage(cmd, body)

            processor = getProcessor(cmd)
            outgoingPacket = processor?.let {
                try {
                    // first is cast to the request id and second to the message. A null result, a
                    // failed cast or a parser exception is caught below, reported, and turned into
                    // null.
                    it.parseResponse(body)?.run {
                        ShopeeNetworkMagicClientPacket(first as String, second as Message, packet, null, businessId, countryId, appType, loggerEnabled, pfbCookieValueProvider)
                    } ?: throw IllegalStateException("parsed message from processor is null")
                } catch (e: Exception) {
                    val err = "Exception while parsing the response for cmd=$cmd while using processor ${it::class.java}"
                    exception = "parse cmd:$err processor:\$${it::class.java}"
                    reportError(e, err)
                    null
                }
            }

            // With no processor or a failed parse, the raw message is wrapped with a generated
            // request id.
            outgoingPacket = outgoingPacket ?: ShopeeNetworkMagicClientPacket(packet, businessId, countryId, appType, loggerEnabled, pfbCookieValueProvider)
            return outgoingPacket
        } catch (e: IllegalStateException) {
            exception += e.message
            throw TcpCoreException(e)
        } catch (e: RuntimeException) {
            exception += e.message
            // Reported only when the current millisecond count is a multiple of 100, so only a
            // fraction of these errors reach reportException.
            if (System.currentTimeMillis() % 100 == 0L)
                reportError(e, "Fail to read Bytes")
            throw TcpCoreException(e)

        } catch (e: SocketException) {
            // Socket errors are rethrown without being reported.
            exception += e.message
            throw TcpCoreException(e)
        } catch (e: SSLException) {
            exception += e.message
            if (System.currentTimeMillis() % 100 == 0L)
                reportError(e, "IO exception")
            throw TcpCoreException(e)
        } catch (e: IOException) {
            exception += e.message
            reportError(e, "IO exception")
            throw TcpCoreException(e)
        } catch (e: Exception) {
            exception += e.message
            reportError(e, "General exception")
            throw TcpCoreException(e)
        } finally {
            // Runs on both return and throw. outgoingPacket is non-null only when the method is
            // returning a packet.
            val result = outgoingPacket
            if (result != null) {
                // The request id is parsed again from the raw data as a PacketMessage; any
                // Throwable yields an empty string.
                requestId = try {
                    val data = result.orgPacket.data
                    NetworkSerializers.wire.parseFrom(data, 0, data.size, PacketMessage::class.java).requestid
                } catch (e: Throwable) {
                    ""
                }
                // Records the packet's own request id, the parsed one, and the span from the first
                // four bytes to now.
                PacketStats.recordResponse(result.requestId, requestId, startTime, System.currentTimeMillis(), result.orgPacket)
            } else {
                // The accumulated exception text is recorded as the failure reason.
                PacketStats.recordFailure(System.currentTimeMillis(), exception)
            }
        }
    }


    override fun updateInputStream(stream: InputStream?) {
        // The next readNBytes call reads from the new stream, and a null stream makes it throw.
        inputStream = stream
    }

    /**
     * Both fields are reset per packet and read by error messages and reportError.
     */
    private var startByte = 0
    private var cmd = 0

    private fun reportError(e: Exception, msg: String) {
        reportException.invoke(e, msg, startByte, cmd)
    }

}
