/*
 * Builds the TCP packet reader for incoming data and the client packets for outgoing requests.
 * Both receive the same business id, the lowercased "th" string and the app type, read fresh on
 * each call.
 */
package com.dalveren.app.network.tcp.manager

import com.renvemex.network.tcp.TcpMessage
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.common.CommonConfig
import com.dalveren.app.network.getProcessor
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.util.client.BusinessIdHelper
import com.dalveren.arch.network.tcp.packet.PacketReader
import com.dalveren.arch.network.tcp.packet.ShopeeNetworkMagicClientPacket
import com.dalveren.shopeenetwork.common.tcp.TcpPacket
import com.dalveren.shopeenetwork.common.tcp.TcpPacketReader
import com.squareup.wire.Message
import java.io.InputStream
import java.util.Locale

/**
 * Hands the stream to PacketReader with getProcessor as a function reference; the first lambda is
 * the error callback, which the reader invokes with the exception, class name, stream pivot and
 * command.
 */
internal fun createReader(stream: InputStream): TcpPacketReader = PacketReader(
    stream,
    ::getProcessor,
    BusinessIdHelper.getTobBusinessId(),
    "TH".lowercase(Locale.ROOT),
    CommonConfig.appType,
    { exception, className, magicSocketPivot, cmd ->
        val rawExpMsg = exception.localizedMessage
        // Each reader failure is written to the SpLogger info log and also reported as a non-fatal
        // exception, with the pivot and command in the message to show where parsing broke.
        val message =
            "Exception($className) in MagicClientPacketReader : current stream pivot is $magicSocketPivot, CMD=$cmd, rawExpMsg=$rawExpMsg"
        SpLoggerHelper.info("SppAuth-SppTcp: $message")
        LuBanMgr.getNonFatalTracker().reportExceptionWithMessage(exception, message)
    },
    {
        CsrfTokenUtil.getCsrfToken()
        ""
    }
)

internal fun createClientPacket(
    requestId: String,
    message: Message?,
    tcpMessage: TcpMessage,
    sourceId: Int?
): TcpPacket = ShopeeNetworkMagicClientPacket(
    requestId,
    message,
    tcpMessage,
    sourceId,
    BusinessIdHelper.getTobBusinessId(),
    "TH".lowercase(Locale.ROOT),
    CommonConfig.appType,
    true,
    {
        CsrfTokenUtil.getCsrfToken()
        ""
    }
)
