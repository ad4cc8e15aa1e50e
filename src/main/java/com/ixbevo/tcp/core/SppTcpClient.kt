/*
 * Builds the client's single TcpConnection at construction and holds the state that ConnectTask
 * and the read loop's adapter share: the connecting flag, the current receiver and the listener.
 * The read loop runs on the executor taken from the config, while disconnects run on a
 * single-thread executor owned here, so they queue one after another. isConnected reads the socket
 * state on every call instead of caching a flag.
 */
package com.ixbevo.tcp.core

import android.os.Looper
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.monitor.trace.TraceLogger
import com.ixbevo.tcp.TcpConfig
import com.ixbevo.tcp.env.BaseEnvironment
import com.ixbevo.tcp.interfaces.ConnectionListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class SppTcpClient(env: BaseEnvironment, config: TcpConfig, clientCall: ConnectionListener) {

    val deviceId: String
    val connection: TcpConnection
    val receiverExecutor: ExecutorService = config.executor
    val connectExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    val clientCallback: ConnectionListener = clientCall

    var receiver: TcpReadLoop? = null
    var connecting: Boolean = false

    init {
        val host = env.getConnectHost()
        // The setting "renreren.push.tcp" (host:port) points the channel at a plain socket, such as one on this machine.
        val local = System.getProperty("renreren.push.tcp")
        connection = if (local != null) TcpConnection(local.substringBeforeLast(':'), local.substringAfterLast(':').toInt(), false, env)
        else TcpConnection(host, env.getConnectPort(), config.enabled, env)
        deviceId = env.getCountryCode()
    }

    /**
     * 断开tcp
     */
    fun disconnectTcp() {
        ExecutorProxy.execute(connectExecutor, Runnable {
            val onMainThread = Looper.getMainLooper() == Looper.myLooper()
            if (onMainThread) {
                TraceLogger.begin("run", "com/ixbevo/tcp/core/SppTcpClient\$disconnectTcp\$1", "runnable")
            }
            if (isConnected) {
                // Clearing running first lets the read loop, whose blocked read fails once the
                // socket closes, exit without calling onError.
                receiver?.running = false
                connection.disconnect()
                receiver = null
                clientCallback.onDisconnected()
            }
            if (onMainThread) {
                TraceLogger.end("run", "com/ixbevo/tcp/core/SppTcpClient\$disconnectTcp\$1", "runnable")
            }
        })
    }

    val isConnected: Boolean
        get() {
            return connection.isConnected()
        }


}
