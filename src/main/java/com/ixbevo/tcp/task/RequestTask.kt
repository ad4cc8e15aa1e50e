/*
 * Sends one request over the client's connection and arms a response timeout on the main thread.
 * When run while connected, it sends the packet and then registers the request with the receiver.
 * A TcpException instead disconnects the client and passes the exception to the receiver. In every
 * case a delayed runnable is posted on the main handler and kept in timeoutRunnable.
 */
package com.ixbevo.tcp.task

import android.os.Looper
import com.dalveren.monitor.trace.TraceLogger
import com.ixbevo.tcp.core.SppTcpClient
import com.ixbevo.tcp.exception.TcpException
import com.ixbevo.tcp.interfaces.ResultCallback
import com.ixbevo.tcp.model.TcpRequest
import com.ixbevo.tcp.utils.MainHandler

internal class RequestTask(
    private val client: SppTcpClient,
    val tcpRequest: TcpRequest,
    private val timeoutMillis: Long,
    val callback: ResultCallback?,
    private val timeoutHandler: (RequestTask) -> Unit
) : Runnable {

    var timeoutRunnable: Runnable? = null

    override fun run() {
        val onMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (onMainThread) {
            TraceLogger.start("run", "com/ixbevo/tcp/task/RequestTask", "runnable")
        }
        // When the connection is down nothing is sent, but the timeout below is still armed, so
        // the callback later gets the response timeout failure.
        if (client.connection.isConnected()) {
            try {
                client.connection.sendPacket(tcpRequest)
                client.receiver?.register(tcpRequest)
            } catch (e: TcpException) {
                client.disconnectTcp()
                client.receiver?.fail(e)
            }
        }
        val runnable = Runnable {
            val onMain = Looper.getMainLooper() == Looper.myLooper()
            if (onMain) {
                TraceLogger.start("run", "com/ixbevo/tcp/task/RequestTask\$run\$runnable\$1", "runnable")
            }
            // Here this is the enclosing task, so timeoutHandler runs with it before the callback
            // reports code -1.
            timeoutHandler(this)
            callback?.onFailure(-1, "response timeout")
            if (onMain) {
                TraceLogger.end("run", "com/ixbevo/tcp/task/RequestTask\$run\$runnable\$1", "runnable")
            }
        }
        timeoutRunnable = runnable
        MainHandler.mainHandler.postDelayed(runnable, timeoutMillis)
        if (onMainThread) {
            TraceLogger.end("run", "com/ixbevo/tcp/task/RequestTask", "runnable")
        }
    }

}
