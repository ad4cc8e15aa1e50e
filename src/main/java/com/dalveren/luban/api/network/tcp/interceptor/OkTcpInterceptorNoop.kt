package com.dalveren.luban.api.network.tcp.interceptor

import com.ixtefen.oktcp.c
import com.ixtefen.oktcp.internal.f
import com.ixtefen.oktcp.internal.g
import com.dalveren.luban.base.logger.LLog

/**
 * Both overrides only log and hand back their argument unchanged.
 */
class OkTcpInterceptorNoop : c {

    override fun a(p0: f): f {
        LLog.d("OkTcpInterceptorNoop", "OkTcpInterceptorNoop intercept call")
        return p0
    }

    override fun b(p0: g): g {
        LLog.d("OkTcpInterceptorNoop", "OkTcpInterceptorNoop intercept call")
        return p0
    }
}
