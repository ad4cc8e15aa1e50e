package com.dalveren.app.network

import com.renvemex.network.tcp.TcpMessage
import com.squareup.wire.Message
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Where the app's TCP requests go out. The TCP client attaches itself as the transport; packets
 * sent while no transport is attached, or that the transport could not take, wait in order and go
 * out when a transport is attached. reset asks the transport to drop and re-open its connection.
 */
class NetworkSender private constructor() {

    interface Transport {
        /** Sends the packet; false when it could not be sent now. */
        fun send(packet: TcpMessage, commandName: String, requestId: String, message: Message?): Boolean

        fun reconnect()
    }

    class Pending(
        val packet: TcpMessage,
        val commandName: String,
        val requestId: String,
        val message: Message?
    )

    @Volatile
    var transport: Transport? = null
        private set

    val pending = ConcurrentLinkedQueue<Pending>()

    fun sendPacket(packet: TcpMessage, commandName: String, requestId: String, message: Message?) {
        val current = transport
        if (current == null || !pending.isEmpty() || !current.send(packet, commandName, requestId, message)) {
            pending.add(Pending(packet, commandName, requestId, message))
            flush()
        }
    }

    fun attach(transport: Transport?) {
        this.transport = transport
        flush()
    }

    fun reset() {
        transport?.reconnect()
    }

    /** Sends the waiting packets in order, stopping at the first the transport cannot take. */
    @Synchronized
    fun flush() {
        val current = transport ?: return
        while (true) {
            val next = pending.peek() ?: return
            if (!current.send(next.packet, next.commandName, next.requestId, next.message)) return
            pending.poll()
        }
    }

    companion object {
        private val INSTANCE = NetworkSender()

        @JvmStatic
        fun getInstance(): NetworkSender = INSTANCE
    }
}
