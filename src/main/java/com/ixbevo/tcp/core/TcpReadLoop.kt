/*
 * Reads packets from one input stream in a loop on its own thread and dispatches them: cmd 2 is
 * parsed as a push message, every other cmd as a common response whose request id is then removed
 * from awaiting. The loop runs until another thread clears running or a read or parse throws
 * TcpException, and such an error reaches the listener only while running is still true. register
 * records request ids and fail stops the loop from outside.
 */
package com.ixbevo.tcp.core

import android.os.Looper
import com.dalveren.monitor.trace.TraceLogger
import com.ixbevo.tcp.exception.TcpException
import com.ixbevo.tcp.model.PushMessage
import com.ixbevo.tcp.model.TcpErrorResponse
import com.ixbevo.tcp.model.TcpPacket
import com.ixbevo.tcp.model.TcpRequest
import base.MessageTcpV2
import java.io.InputStream

class TcpReadLoop (stream: InputStream?, private val listener: ReceiverListener) : Runnable {
    /**
     * Written by other threads through fail and disconnectTcp and checked on each turn of the
     * loop, so the write has to be visible across threads.
     */
    @Volatile
    var running = false

    private val reader= TcpReceiver(stream)

    /** Ids of the requests written on this connection whose answers have not been read yet. */
    val awaiting: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    fun register(request: TcpRequest) {
        awaiting.add(request.requestId)
    }

    /** A failed write ends the read loop and reports the error like a failed read. */
    fun fail(e: TcpException) {
        running = false
        listener.onError(e)
    }

    interface ReceiverListener {
        fun onResponse(response: TcpErrorResponse)
        fun onPush(push: PushMessage)
        fun onError(e: TcpException)
    }

    override fun run() {
        val onMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (onMainThread) {
            TraceLogger.begin("run", "com/ixbevo/tcp/core/TcpReceiver", "runnable")
        }
        running = true
        while (running) {
            try {
                val packet = reader.readPacket()
                println("[runPacketReadingLoop] 读数据 ... $packet")
                handlePacket(packet)
            } catch (e: TcpException) {
                // A stop requested by clearing running makes the failing read silent, so a
                // deliberate disconnect is not reported as an error.
                if (running) {
                    listener.onError(e)
                }
                break
            }
        }
        if (onMainThread) {
            TraceLogger.end("run", "com/ixbevo/tcp/core/TcpReceiver", "runnable")
        }
    }



    private fun handlePacket(tcpPacket: TcpPacket) {
        val data = tcpPacket.data ?: throw TcpException(
            10006,
            "tcp packet parse to proto error!"
        )
        if (tcpPacket.cmd != 2) {
            // A parse failure becomes null and falls through to the exception at the end, as does
            // a push that fails to parse.
            val response = try {
                val responseCommon = MessageTcpV2.ResponseCommon.parseFrom(data)
                TcpErrorResponse(
                    responseCommon.requestid,
                    responseCommon.errcode,
                    responseCommon.errMessage
                )
            } catch (e: Exception) {
                null
            }
            if (response != null) {
                // Removing an id that was never registered is a no-op.
                awaiting.remove(response.requestId)
                listener.onResponse(response)
                return
            }
        } else {
            val push = try {
                val pushMessage = MessageTcpV2.PushMessage.parseFrom(data)
                PushMessage(
                    pushMessage.notiCode,
                    pushMessage.taskName,
                    pushMessage.body
                )
            } catch (e: Exception) {
                null
            }
            if (push != null) {
                listener.onPush(push)
                return
            }
        }
        // Reached only when parsing failed; run catches this and ends the loop.
        throw TcpException(
            10006,
            "tcp packet parse to proto error!"
        )
    }

}
