package com.dalveren.luban.api.network.tcp.interceptor

import com.renvemex.network.app.support.f
import com.ixtefen.oktcp.e
import com.dalveren.luban.base.logger.LLog

class OkTcpPushInterceptorNoop : e {
    /**
     * Logs, then returns the same argument, leaving it unaltered.
     */
    override fun b(p0: f): f {
        LLog.d("OkTcpPushInterceptorNoop", "OkTcpPushInterceptorNoop intercept call")
        return p0
    }
}
