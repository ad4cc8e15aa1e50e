package com.dalveren.app.apm

import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor

internal class TcpTraceInterceptor : TcpInterceptor {

    private val listener = ApmListenerBroadcaster

    /**
     * The response is handed to the broadcaster and returned unchanged. A null response also
     * passes straight through.
     */
    override fun onResponse(response: TcpInterceptor.ResponseChain?): TcpInterceptor.ResponseChain? {
        var reqId = "0"
        response?.requestChain()?.request()?.header?.requestId?.let {
            reqId = it
        }

        listener.addStateListener(response)

        return response
    }

    /**
     * The request chain is passed through unchanged after the broadcaster is notified.
     */
    override fun onRequest(chain: TcpInterceptor.RequestChain?): TcpInterceptor.RequestChain? {
        var reqId = ""
        chain?.request()?.header?.requestId?.let {
            reqId = it
        }

        listener.addTcpListener(chain)

        return chain
    }
}
