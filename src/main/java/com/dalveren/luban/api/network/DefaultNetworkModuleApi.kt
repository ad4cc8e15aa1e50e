package com.dalveren.luban.api.network

import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.api.network.okhttp.interceptor.OkHttpInterceptorNoop
import com.dalveren.luban.api.network.tcp.interceptor.OkTcpInterceptorNoop
import com.dalveren.luban.api.network.tcp.interceptor.OkTcpPushInterceptorNoop
import com.ixtefen.oktcp.TcpInterceptor
import com.ixtefen.oktcp.TcpPushInterceptor
import okhttp3.Interceptor

/** Stands for the network monitor while it is not deployed: records are dropped, calls pass through. */
class DefaultNetworkModuleApi : NetworkModuleApi {
    override fun reportNetworkData(info: NetInfo, immediately: Boolean) {}

    override fun okhttpInterceptor(): Interceptor = OkHttpInterceptorNoop()

    override fun oktcpInterceptor(): TcpInterceptor = OkTcpInterceptorNoop()

    override fun oktcpPushInterceptor(): TcpPushInterceptor = OkTcpPushInterceptorNoop()
}
