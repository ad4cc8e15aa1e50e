package com.ixbevo.tcp

import com.ixbevo.tcp.env.BaseEnvironment
import com.ixbevo.tcp.interfaces.ResultCallback
import com.ixbevo.tcp.model.TcpRequest
import java.util.concurrent.atomic.AtomicBoolean

class TcpManager {
    companion object {
        private val INSTANCE by lazy { TcpManager() }

        fun getInstance(): TcpManager = INSTANCE
    }

    /**
     * Must be assigned before first read, or UninitializedPropertyAccessException is thrown.
     */
    lateinit var env: BaseEnvironment

    lateinit var config: TcpConfig

    @JvmField var dispatcher: TcpDispatcher? = null

    @JvmField val connected = AtomicBoolean(false)

    /** The setup's name for [connected]: set by the first setup of config, env and dispatcher, which lets the channel connect. */
    val initialized: AtomicBoolean get() = connected

    /**
     * Unless connected is true, the request is dropped and the callback is never invoked.
     */
    fun send(tcpRequest: TcpRequest, callback: ResultCallback) {
        if (!connected.get()) {
            return
        }

        // A null dispatcher also drops the request silently.
        dispatcher?.sendRequest(tcpRequest, callback)
    }
}
