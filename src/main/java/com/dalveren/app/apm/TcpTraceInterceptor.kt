/*
 * Passes every TCP request chain and response chain to ApmListenerBroadcaster and returns it
 * unchanged, so traffic is observed without being altered. Null chains are forwarded to the
 * broadcaster and returned as given.
 */
package com.dalveren.app.apm

import com.dalveren.shopeenetwork.common.tcp.TcpClientInterceptor

internal class TcpTraceInterceptor : TcpClientInterceptor {

    private val listener = ApmListenerBroadcaster

    override fun interceptResponse(response: TcpClientInterceptor.ResponseChain?): TcpClientInterceptor.ResponseChain? {
        var reqId = "0"
        response?.requestChain()?.request()?.packet?.requestId?.let {
            reqId = it
        }

        listener.addStateListener(response)

        return response
    }

    override fun interceptRequest(chain: TcpClientInterceptor.RequestChain?): TcpClientInterceptor.RequestChain? {
        var reqId = ""
        chain?.request()?.packet?.requestId?.let {
            reqId = it
        }

        listener.addTcpListener(chain)

        return chain
    }
}
