package com.dalveren.shopeenetwork.common.tcp

/** Sees each packet the server pushes; returns the chain that goes on. */
interface TcpPushInterceptor {
    fun interceptPush(value: PushChain?): PushChain?

    /** A pushed packet on its way in. */
    interface PushChain {
        fun response(): TcpClientInterceptor.Response?
    }
}
