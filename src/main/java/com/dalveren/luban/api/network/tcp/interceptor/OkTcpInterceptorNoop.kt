/*
 * Logs every intercepted TCP request and response, then returns the same object, so traffic passes
 * through untouched.
 */
package com.dalveren.luban.api.network.tcp.interceptor

import com.ixtefen.oktcp.TcpInterceptor
import com.ixtefen.oktcp.internal.InterceptedRequest
import com.ixtefen.oktcp.internal.InterceptedResponse
import com.dalveren.luban.base.logger.LLog

class OkTcpInterceptorNoop : TcpInterceptor {

    override fun interceptRequest(p0: InterceptedRequest): InterceptedRequest {
        LLog.d("OkTcpInterceptorNoop", "OkTcpInterceptorNoop intercept call")
        return p0
    }

    /**
     * Uses the same tag and message as interceptRequest, so the log cannot tell requests from
     * responses.
     */
    override fun interceptResponse(p0: InterceptedResponse): InterceptedResponse {
        LLog.d("OkTcpInterceptorNoop", "OkTcpInterceptorNoop intercept call")
        return p0
    }
}
