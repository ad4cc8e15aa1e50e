/*
 * Opens the client's connection on whatever thread runs it, unless the client is already connected
 * or a connect is in progress. On success it builds a TcpReadLoop over the socket's input stream,
 * stores it on the client, starts it on the receiver executor and calls onConnected. On a
 * TcpException it closes the connection and calls onFailure instead.
 */
package com.ixbevo.tcp.core

import android.os.Looper
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.monitor.trace.TraceLogger
import com.ixbevo.tcp.exception.TcpException

internal class ConnectTask(private val client: SppTcpClient) : Runnable {
    override fun run() {
        val onMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (onMainThread) {
            TraceLogger.begin("run", "com/ixbevo/tcp/core/SppTcpClient\$startConnect\$1", "runnable")
        }
        if (!client.isConnected && !client.connecting) {
            client.connecting = true
            var connectFailed = false
            try {
                client.connection.connect()
            } catch (e: TcpException) {
                client.connecting = false
                println("start failed. RenreRenException= $e")
                client.connection.disconnect()
                client.clientCallback.onFailure(e)
                connectFailed = true
            } finally {
                client.connecting = false
            }
            if (!connectFailed) {
                // The read loop starts only when the socket reports connected, yet onConnected
                // below runs for every connect() that returned without throwing.
                if (client.connection.isConnected()) {
                    TcpReadLoop(
                        client.connection.inputStream,
                        TcpReceiverAdapter(client)
                    ).let {

                        client.receiver = it
                        ExecutorProxy.execute(client.receiverExecutor, it)
                    }
                }
                client.clientCallback.onConnected()
            }
        }
        if (onMainThread) {
            TraceLogger.end("run", "com/ixbevo/tcp/core/SppTcpClient\$startConnect\$1", "runnable")
        }
    }
}
