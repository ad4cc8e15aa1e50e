/*
 * Turns a request into one framed TCP message, built as soon as the object is constructed. A
 * protobuf MessageHeader is built from the constructor values. The init block then lays out a
 * 4-byte little-endian header length, the encoded header, a 4-byte little-endian body length and
 * the body, and wraps that frame in a TcpMessage sent under command 188. For extended command 255,
 * the first two data bytes move into the header as service id and cmd, and the body drops them.
 * The readable log string is filled only at construction and only when logging is enabled.
 */
package com.dalveren.arch.network.tcp.packet

import com.renvemex.network.tcp.TcpMessage
import com.dalveren.protocol.action.AppType
import com.dalveren.protocol.action.RequestTobLogout
import com.dalveren.protocol.coreserver.protocol.MessageHeader
import com.dalveren.protocol.coreserver.protocol.MessageType
import com.dalveren.shopeenetwork.common.tcp.TcpPacket
import com.squareup.wire.Message

/**
 * message is the parsed payload when one exists, and orgPacket is the command and raw data being
 * framed. pfbCookieValueProvider is invoked each time a header is built.
 */
class ShopeeNetworkMagicClientPacket(
    reqId: String,
    val message: Message?,
    val orgPacket: TcpMessage,
    private val timeout: Int?,
    private val businessId: Int?,
    private val countryId: String,
    private val appType: AppType,
    logEnabled: Boolean,
    internal val pfbCookieValueProvider: () -> String
) : TcpPacket {

    /**
     * Wraps a raw TcpMessage with no parsed message and no timeout. The request id is built from
     * the packet's string form plus its hash code.
     */
    constructor(
        packet: TcpMessage,
        businessId: Int?,
        countryId: String,
        appType: AppType,
        enableLog: Boolean,
        pfbCookieValueProvider: () -> String
    ) : this(
        reqId = "${packet}_${packet.hashCode()}",
        message = null,
        orgPacket = packet,
        timeout = null,
        businessId = businessId,
        countryId = countryId,
        appType = appType,
        logEnabled = enableLog,
        pfbCookieValueProvider = pfbCookieValueProvider
    )

    override val requestId: String = reqId

    /** The trace id the server gave the exchange of this packet, once known. */
    var traceId: String? = null

    private fun buildHeader(): MessageHeader {
        // An explicit businessId always wins. Without one, only a RequestTobLogout message gets
        // the fixed value 6, and every other message sends null.
        val businessIdRes: Int? = if (businessId != null) businessId else {
            if (message is RequestTobLogout) {
                6
            } else {
                null
            }
        }

        val headerBuilder = MessageHeader.Builder()
            .app_type(appType.value)
            .cmd(orgPacket.command)
            .message_type(MessageType.MESSAGE_TYPE_REQUEST.value)
            .timeout(timeout)
            .business_id(businessIdRes)
            .country_id(countryId)

        // The provider runs on every header build, and an empty string leaves the baggage field
        // out.
        val baggageValue: String = pfbCookieValueProvider.invoke()
        if (baggageValue.isNotEmpty()) {
            headerBuilder.shopee_baggage(baggageValue)
        }

        // data[0] becomes service_id and data[1] replaces the cmd set above, so for command 255
        // the data must hold at least two bytes or indexing throws.
        if (orgPacket.command == 255) {
            headerBuilder.extended_service(true).service_id(orgPacket.data[0].toInt()).cmd(orgPacket.data[1].toInt())
        }

        return headerBuilder.build()
    }

    /**
     * This header object only feeds the log string; init encodes its own freshly built header.
     */
    private val header: MessageHeader = buildHeader()

    /**
     * Must be declared above init, because property initializers and init blocks run in source
     * order and init appends to this builder.
     */
    private val packetReadableString = StringBuilder()

    /**
     * Assigned exactly once, at the end of init.
     */
    private val clientPacket: TcpMessage

    /**
     * For example, 300 (0x12C) becomes [44, 1, 0, 0], lowest byte first.
     */
    private fun toLittleEndianBytes(value: Int): ByteArray {
        return byteArrayOf(
            (value and 0x000000FF).toByte(),
            (value and 0x0000FF00.toInt() shr 8).toByte(),
            (value and 0x00FF0000.toInt() shr 16).toByte(),
            (value and 0xFF000000.toInt() shr 24).toByte()
        )
    }

    init {
        val headerInBytes = buildHeader().toByteArray()
        val headerLength = headerInBytes.size

        val headerLengthInLittleEndianBytes = toLittleEndianBytes(headerLength)

        // Extended commands carry service id and cmd in the first two bytes; they move into the header
        val body: ByteArray? = when(orgPacket.command) {
            // The remaining bytes after the two moved into the header; when data is exactly two
            // bytes long the body is empty.
            255 -> {
                orgPacket.data.copyOfRange(2, orgPacket.data.size)
            }
            else -> {
                orgPacket.data
            }
        }
        // A null body counts as length 0, and its length prefix is still written.
        val bodyLength = body?.size ?: 0
        val bodyLengthInLittleEndianBytes = toLittleEndianBytes(bodyLength)

        // The 8 is the two 4-byte length prefixes. For example, a 20-byte header and a 100-byte
        // body give 128 bytes.
        val length = 8 + headerLength + bodyLength

        val headerAndBodyToBy = ByteArray(length)

        // The four loops fill the frame in wire order, each one continuing from the index where
        // the previous one stopped.
        var currentIndex = 0
        headerLengthInLittleEndianBytes.forEach { b ->
            headerAndBodyToBy[currentIndex] = b
            currentIndex++
        }

        headerInBytes.forEach { b ->
            headerAndBodyToBy[currentIndex] = b
            currentIndex++
        }

        bodyLengthInLittleEndianBytes.forEach { b ->
            headerAndBodyToBy[currentIndex] = b
            currentIndex++
        }

        // Skipping an empty body also keeps the !! below from running on a null body.
        if (bodyLength > 0) {
            body!!.forEach { b ->
                headerAndBodyToBy[currentIndex] = b
                currentIndex++
            }
        }

        // Every frame goes out under command 188, while the real command travels inside the
        // header's cmd field.
        clientPacket = TcpMessage(188, headerAndBodyToBy)

        if (logEnabled) {
            // The log text reads "188, headerLength, header, bodyLength, [body bytes]", followed
            // by the same body bytes again with no separators between them.
            packetReadableString.append(188).append(", ")
                .append(headerLength).append(", ").append(header.toString()).append(", ").append(bodyLength)
                .append(", ").append(body.contentToString())
            val newStringBuilder = StringBuilder()
            body?.forEach { b ->
                newStringBuilder.append(b)
            }
            packetReadableString.append(newStringBuilder.toString())
        }
    }

    override fun toByteArray(): ByteArray {
        // Serializes the frame prepared in init; nothing is rebuilt per call.
        return clientPacket.serialize()
    }

    override fun toReadableString(): String {
        return packetReadableString.toString()
    }
}
