/*
 * Sends TCP requests over SppTcpClient and passes connection events on to registered listeners.
 * sendRequest refuses when the summed failure counts reach 20 or the client is not connected.
 * Otherwise it stores a RequestTask under its request id and runs it on the config's executor.
 * onPacket removes the matching task, cancels its main-thread timeout and completes its callback
 * by error code. Errors, failures and timeouts are reported to retryHandler with their error code.
 * onConnected calls init() on every counter, and onDisconnected stops the heartbeat.
 */
package com.ixbevo.tcp

import base.MessageTcpV2
import com.google.android.play.core.assetpacks.TcpRetryCounters
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.ixbevo.tcp.core.SppTcpClient
import com.ixbevo.tcp.env.BaseEnvironment
import com.ixbevo.tcp.exception.TcpException
import com.ixbevo.tcp.interfaces.ConnectionListener
import com.ixbevo.tcp.interfaces.ResultCallback
import com.ixbevo.tcp.interfaces.RetryCounter
import com.ixbevo.tcp.model.PushMessage
import com.ixbevo.tcp.model.TcpErrorResponse
import com.ixbevo.tcp.model.TcpRequest
import com.ixbevo.tcp.retry.BackoffRetryCounter
import com.ixbevo.tcp.retry.DefaultRetryCounter
import com.ixbevo.tcp.retry.SimpleRetryCounter
import com.ixbevo.tcp.task.HeartbeatTimer
import com.ixbevo.tcp.task.RequestTask
import com.ixbevo.tcp.utils.IdGenerator
import com.ixbevo.tcp.utils.MainHandler
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

/**
 * 请求调度管理
 */
class TcpDispatcher(env: BaseEnvironment, private val config: TcpConfig) :
    ConnectionListener {

    val listeners = Collections.synchronizedList(mutableListOf<ConnectionListener>())

    /**
     * An entry leaves this map either through the task's own finish lambda or in onPacket. A
     * packet whose id is absent still reaches the listeners.
     */
    private val pendingTasks = ConcurrentHashMap<String, RequestTask>()
    private val retryHandler = TcpRetryCounters()

    init {
        retryHandler.c(2, SimpleRetryCounter())
        retryHandler.c(3, BackoffRetryCounter())
        retryHandler.c(1, DefaultRetryCounter())
    }

    /**
     * Each tick builds a request with a fresh id, the client's deviceId and machine code
     * "android". It goes through sendRequest, so it faces the same failure cap and connection
     * check, and its outcome goes to HeartbeatCallback.
     */
    val heartbeatTask = HeartbeatTimer(config.pingIntervalMs) {
        val pingReq = MessageTcpV2.GetMinAppVersionReq.newBuilder()
            .setRequestid(IdGenerator.generateId())
            .setCountry(connection.deviceId)
            .setMachineCode("android")
            .build()

        // The request id is taken from the built message, so a packet carrying that id can find
        // the task in onPacket.
        val req = TcpRequest(pingReq.requestid, 27, pingReq)
        sendRequest(req, HeartbeatCallback())
    }

    val executor: ExecutorService = config.executor

    /**
     * The client gets this dispatcher as its listener, so its events arrive in the overrides below
     * before any registered listener sees them.
     */
    @JvmField internal val connection = SppTcpClient(env, config, this)

    fun sendRequest(
        tcpRequest: TcpRequest,
        callback: ResultCallback,
    ) {
        // failures counted by all retry counters together
        val total = (retryHandler.a as ConcurrentHashMap<Int, RetryCounter>).map { it.value.getCount() }.sum()
        // For example, counts of 12, 5 and 3 sum to 20, so the request is refused with 10008
        // without touching the connection.
        if (total >= 20) {
            callback.onFailure(10008, "server down.")
            return
        }

        val task =
            RequestTask(
                connection,
                tcpRequest,
                config.timeoutMs,
                callback,
            ) {
                // The lambda given to RequestTask removes that task's own entry by request id.
                pendingTasks.remove(it.tcpRequest.requestId)
            }

        // The task is stored before it runs, so a quick reply can find it. When disconnected, the
        // task is never stored and the callback fails at once with -2.
        if (connection.isConnected) {
            pendingTasks[tcpRequest.requestId] = task
            ExecutorProxy.execute(executor, task)
        } else {
            callback.onFailure(-2, "tcp is not connected.")
        }
    }

    override fun onEvent(request: TcpRequest) {
        listeners.forEach {
            it.onEvent(request)
        }
    }

    override fun onPacket(response: TcpErrorResponse) {
        // remove returns null for an unknown or already handled id, so each task's callback is
        // completed here at most once. Removing its timeout runnable from the main handler keeps
        // the timeout from firing after this.
        pendingTasks.remove(response.requestId)?.let { task ->
            task.timeoutRunnable?.let { MainHandler.mainHandler.removeCallbacks(it) }

            // Error code 0 means success; any other code goes to onFailure together with the
            // message.
            if (response.errorCode != 0) {
                task.callback?.onFailure(response.errorCode, response.errorMsg)
            } else {
                task.callback?.onSuccess()
            }
        }

        listeners.forEach {
            it.onPacket(response)
        }
    }

    override fun onResponse(push: PushMessage) {
        listeners.forEach {
            it.onResponse(push)
        }
    }

    override fun onError(exception: TcpException) {
        retryHandler.b(exception.errorCode)

        listeners.forEach {
            it.onError(exception)
        }
    }

    override fun onFailure(exception: TcpException) {
        retryHandler.b(exception.errorCode)

        listeners.forEach {
            it.onFailure(exception)
        }
    }

    override fun onTimeout(exception: TcpException) {
        retryHandler.b(exception.errorCode)

        listeners.forEach {
            it.onTimeout(exception)
        }
    }

    override fun onConnected() {
        (retryHandler.a as ConcurrentHashMap<Int, RetryCounter>).forEach {
            it.value.init()
        }

        listeners.forEach {
            it.onConnected()
        }
    }

    override fun onDisconnected() {
        // The heartbeat stops as soon as the connection drops, before the listeners are told.
        heartbeatTask.running = false

        listeners.forEach {
            it.onDisconnected()
        }
    }
}
