/*
 * Adds a "meta" header holding the request's bodyParams as JSON, after BodyParamProcessor.process
 * with false, before the request continues down the chain.
 */
package com.ixbevo.network.gateway.interceptor.impl

import com.ixbevo.network.gateway.interceptor.GatewayInterceptor
import com.ixbevo.network.gateway.internal.RealInterceptorChain
import com.ixbevo.network.gateway.internal.RawResponse
import com.ixbevo.network.gateway.processor.body.BodyParamProcessor
import com.ixbevo.network.gateway.util.GsonHolder

class MetaParamInterceptor : GatewayInterceptor {
    override fun intercept(chain: GatewayInterceptor.Chain): RawResponse {
        val realChain = chain as RealInterceptorChain
        val request = realChain.request
        // The header is set on the request object itself, with no rebuild, so the same instance is
        // proceeded.
        request.addHeader(
            "meta",
            GsonHolder.gson.toJson(BodyParamProcessor.process(request.bodyParams, false))
        )
        return realChain.proceed(request)
    }

}
