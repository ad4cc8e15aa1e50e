package com.dalveren.app.util.tcp

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.network.NetworkSender
import com.dalveren.app.network.getProcessor
import com.dalveren.app.network.processors.extended.ExtendedCommandProcessor
import com.dalveren.app.network.processors.login.AccountExistProcessor
import com.dalveren.app.network.processors.login.UserInfoProcessor
import com.dalveren.app.network.registerProcessor
import com.dalveren.app.network.tcp.manager.createClientPacket
import com.dalveren.app.network.tcp.manager.createReader
import com.dalveren.arch.network.store.NetworkStore
import com.dalveren.arch.network.tcp.packet.ShopeeNetworkMagicClientPacket
import com.renvemex.network.app.support.PacketHandler
import com.renvemex.network.tcp.TcpMessage
import com.squareup.wire.Message
import java.net.Socket
import java.util.concurrent.Executors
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
    /** Opens, writes and closes the socket off the caller's thread (a phone allows no network on the main one). */
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "TcpClient").apply { isDaemon = true } }

    @Volatile
    private var socket: Socket? = null

    /** Whether the channel's connection is open (reconnect opens it anew). */
    val isConnected: Boolean
        get() = socket != null

    init {
        ExtendedCommandProcessor().let { registerProcessor(it.command, it) }
        AccountExistProcessor().let { registerProcessor(it.command, it) }
        UserInfoProcessor().let { registerProcessor(it.command, it) }
        NetworkSender.getInstance().attach(this)
    }

    /** Hands the packet to the channel's thread; while not connected, connects there and takes nothing (the packet waits, as one whose write fails does). */
    override fun send(packet: TcpMessage, commandName: String, requestId: String, message: Message?): Boolean {
        val current = socket
        executor.execute {
            if (current == null) {
                connect()
            } else try {
                current.getOutputStream().run {
                    write(createClientPacket(requestId, message, packet, null).toByteArray())
                    flush()
                }
            } catch (e: Exception) {
                close(current)
                // The packet waits again, and sending the waiting ones reconnects.
                NetworkSender.getInstance().run {
                    pending.add(NetworkSender.Pending(packet, commandName, requestId, message))
                    flush()
                }
            }
        }
        return current != null
    }

    /** On the channel's thread: connects to the setting's server and sends the packets that wait for it. */
    private fun connect() {
        if (socket != null) return
        val address = System.getProperty("renreren.tcp") ?: return
        val connected = try {
            Socket(address.substringBeforeLast(':'), address.substringAfterLast(':').toInt())
        } catch (e: Exception) {
            return
        }
        socket = connected
        thread(isDaemon = true, name = "TcpClient-reader") {
            val reader = createReader(connected.getInputStream())
            try {
                while (true) {
                    val answer = (reader.readPacket() as ShopeeNetworkMagicClientPacket).orgPacket
                    (getProcessor(answer.command) as? PacketHandler)?.handleData(answer.data, answer.data.size)
                }
            } catch (e: Exception) {
                executor.execute { close(connected) }
            }
        }
        NetworkSender.getInstance().flush()
    }

    private fun close(connection: Socket) {
        try {
            connection.close()
        } catch (e: Exception) {
        }
        if (socket === connection) socket = null
    }

    /** Drops the connection and opens a new one (on the channel's thread). */
    override fun reconnect() {
        executor.execute {
            socket?.let { close(it) }
            connect()
        }
    }
}
