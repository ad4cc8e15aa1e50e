package com.dalveren.luban.api.network

import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.ixtefen.oktcp.TcpInterceptor
import com.ixtefen.oktcp.TcpPushInterceptor
import okhttp3.Interceptor

/** The network monitor: it takes the records of finished requests and watches OkHttp calls. */
interface NetworkModuleApi {
    /** Reports one finished request; [immediately] sends it without waiting for the batch. */
    fun reportNetworkData(info: NetInfo, immediately: Boolean)

    /** The interceptor that measures the OkHttp calls. */
    fun okhttpInterceptor(): Interceptor

    /** The interceptor that measures the OkTcp requests. */
    fun oktcpInterceptor(): TcpInterceptor

    /** The interceptor that sees the OkTcp pushes. */
    fun oktcpPushInterceptor(): TcpPushInterceptor
}
