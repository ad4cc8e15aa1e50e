/*
 * Hooks into the TCP push pipeline, handing each push chain to the shared APM broadcaster and
 * returning it unchanged so processing continues.
 */
package com.dalveren.app.apm

import com.dalveren.shopeenetwork.common.tcp.TcpPushInterceptor

class TcpResponseInterceptor : TcpPushInterceptor {
    private val listener: ApmListener = ApmListenerBroadcaster

    override fun interceptPush(slice: TcpPushInterceptor.PushChain?): TcpPushInterceptor.PushChain? {
        slice?.response()?.packet?.requestId
        listener.addPushListener(slice)
        return slice
    }
}
