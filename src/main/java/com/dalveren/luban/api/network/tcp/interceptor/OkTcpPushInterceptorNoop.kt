/*
 * Logs every intercepted push and returns the very same push object, so push handling goes on as
 * if no interceptor were there.
 */
package com.dalveren.luban.api.network.tcp.interceptor

import com.renvemex.network.app.support.InterceptedPush
import com.ixtefen.oktcp.TcpPushInterceptor
import com.dalveren.luban.base.logger.LLog

class OkTcpPushInterceptorNoop : TcpPushInterceptor {
    override fun interceptPush(p0: InterceptedPush): InterceptedPush {
        LLog.d("OkTcpPushInterceptorNoop", "OkTcpPushInterceptorNoop intercept call")
        return p0
    }
}
