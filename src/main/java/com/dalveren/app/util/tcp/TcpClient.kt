package com.dalveren.app.util.tcp

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.network.NetworkSender
import com.dalveren.app.network.getProcessor
import com.dalveren.app.network.processors.extended.ExtendedCommandProcessor
import com.dalveren.app.network.registerProcessor
import com.dalveren.app.network.tcp.manager.createClientPacket
import com.dalveren.app.network.tcp.manager.createReader
import com.dalveren.arch.network.store.NetworkStore
import com.dalveren.arch.network.tcp.packet.ShopeeNetworkMagicClientPacket
import com.renvemex.network.app.support.PacketHandler
import com.renvemex.network.tcp.TcpMessage
import com.squareup.wire.Message
import java.net.Socket
import kotlin.concurrent.thread

/**
 * The app's TCP channel, over the remote settings, the network settings and the network manager.
 * It is NetworkSender's transport: each packet goes out in the client packet form
 * (createClientPacket), and each answer read (createReader) goes to the processor of its command.
 * The server is the setting "renreren.tcp" (host:port); without it nothing is sent.
 */
class TcpClient(
    val settingConfigStore: SettingConfigStore,
    val networkStore: NetworkStore,
    val networkManager: NetworkManager
) : TcpManager, NetworkSender.Transport {
    private var socket: Socket? = null

    init {
        ExtendedCommandProcessor().let { registerProcessor(it.command, it) }
        NetworkSender.getInstance().attach(this)
    }

    @Synchronized
    override fun send(packet: TcpMessage, commandName: String, requestId: String, message: Message?): Boolean {
        return try {
            val out = (socket ?: connect() ?: return false).getOutputStream()
            out.write(createClientPacket(requestId, message, packet, null).toByteArray())
            out.flush()
            true
        } catch (e: Exception) {
            reconnect()
            false
        }
    }

    private fun connect(): Socket? {
        val address = System.getProperty("renreren.tcp") ?: return null
        val connected = Socket(address.substringBeforeLast(':'), address.substringAfterLast(':').toInt())
        socket = connected
        thread(isDaemon = true, name = "TcpClient-reader") {
            val reader = createReader(connected.getInputStream())
            try {
                while (true) {
                    val answer = (reader.readPacket() as ShopeeNetworkMagicClientPacket).orgPacket
                    (getProcessor(answer.command) as? PacketHandler)?.handleData(answer.data, answer.data.size)
                }
            } catch (e: Exception) {
                synchronized(this) { if (socket === connected) reconnect() }
            }
        }
        return connected
    }

    @Synchronized
    override fun reconnect() {
        try {
            socket?.close()
        } catch (e: Exception) {
        }
        socket = null
    }
}
