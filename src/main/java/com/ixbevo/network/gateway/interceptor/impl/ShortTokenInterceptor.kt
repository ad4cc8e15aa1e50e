/*
 * Puts the current short token from the SHPSSDK singleton into the "af-ac-enc-sz-token" header
 * before passing the request on.
 */
package com.ixbevo.network.gateway.interceptor.impl

import com.dalveren.shpssdk.SHPSSDK
import com.ixbevo.network.gateway.interceptor.GatewayInterceptor
import com.ixbevo.network.gateway.internal.RealInterceptorChain
import com.ixbevo.network.gateway.internal.RawResponse

class ShortTokenInterceptor : GatewayInterceptor {

    override fun intercept(chain: GatewayInterceptor.Chain): RawResponse {
        val realChain = chain as RealInterceptorChain
        val request = realChain.request
        val shortToken = SHPSSDK.getInstance().shortToken
        // The token is read again on every request, so each call sends whatever value the SDK
        // holds at that moment.
        request.setHeader("af-ac-enc-sz-token", shortToken)
        return realChain.proceed(request)
    }
}
