package com.dalveren.app.apm

import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor

/**
 * Hands every chain to the broadcaster and returns it unchanged, so the chain carries on.
 */
class TcpResponseInterceptor : TcpInterceptor {
    private val listener: ApmListener = ApmListenerBroadcaster

    override fun intercept(slice: TcpInterceptor.Chain?): TcpInterceptor.Chain? {
        slice?.response()?.request?.requestId
        listener.addPushListener(slice)
        return slice
    }
}
