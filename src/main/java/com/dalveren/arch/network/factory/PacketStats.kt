package com.dalveren.arch.network.factory

import com.renvemex.network.tcp.TcpMessage
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Statistics of the packets the TCP reader takes off the link: how many responses were read, the
 * last one's request id, command and time on the wire (start of the read to its end, millis),
 * and the failed reads in a row since the last good one with the latest failure's time and text.
 */
object PacketStats {
    @JvmField
    val responses = AtomicLong()

    @JvmField
    val consecutiveFailures = AtomicInteger()

    @Volatile
    @JvmField
    var lastRequestId: String = ""

    @Volatile
    @JvmField
    var lastCommand: Int = -1

    @Volatile
    @JvmField
    var lastDurationMs: Long = -1L

    @Volatile
    @JvmField
    var lastFailureTime: Long = 0L

    @Volatile
    @JvmField
    var lastFailure: String = ""

    /**
     * A response read for [packet]: the id parsed from its body when there is one, else the
     * packet's own key.
     */
    @JvmStatic
    fun recordResponse(key: String, requestId: String, startTime: Long, endTime: Long, packet: TcpMessage) {
        responses.incrementAndGet()
        consecutiveFailures.set(0)
        lastRequestId = requestId.ifEmpty { key }
        lastCommand = packet.command
        lastDurationMs = if (startTime > 0L && endTime >= startTime) endTime - startTime else -1L
    }

    /** A read that ended without a packet. */
    @JvmStatic
    fun recordFailure(time: Long, message: String) {
        consecutiveFailures.incrementAndGet()
        lastFailureTime = time
        lastFailure = message
    }
}
