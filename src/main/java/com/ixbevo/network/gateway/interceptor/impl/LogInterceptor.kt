package com.ixbevo.network.gateway.interceptor.impl

import com.ixbevo.network.gateway.api.GatewayApiType
import com.ixbevo.network.gateway.interceptor.Interceptor2
import com.ixbevo.network.gateway.internal.RealInterceptorChain
import com.ixbevo.network.gateway.internal.Request2
import com.ixbevo.network.gateway.internal.Response2
import com.ixbevo.network.gateway.log.LoggerChain

/**
 * Hands each request (but protobuf ones) to the logger chain before it is sent and again with its
 * answer; a failing logger never fails the request.
 */
class LogInterceptor(private val logger: LoggerChain) : Interceptor2 {

    companion object{
        const val TAG = "NetLog"
    }

    override fun intercept(chain: Interceptor2.Chain): Response2 {
        val realChain: RealInterceptorChain = chain as RealInterceptorChain
        val req: Request2 = realChain.request
        if (req.apiType == GatewayApiType.PB_API) {
            return realChain.proceed(req)
        }

        runCatching { logger.log(req, null) }
        val resp = realChain.proceed(req)
        runCatching { logger.log(req, resp) }
        return resp
    }
}
