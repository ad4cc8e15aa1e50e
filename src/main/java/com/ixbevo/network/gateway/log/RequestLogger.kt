package com.ixbevo.network.gateway.log

import com.ixbevo.network.gateway.interceptor.impl.LogInterceptor
import com.ixbevo.network.gateway.interceptor.impl.PrivacyApiChecker
import com.ixbevo.network.gateway.internal.Request2
import com.ixbevo.network.gateway.internal.Response2
import com.ixbevo.network.gateway.util.GatewayLogger

/** Logs a request before it is sent: its url and, unless it is a privacy api, its body. */
class RequestLogger : LoggerChain.Logger {
    override fun log(request: Request2, response: Response2?) {
        if (response != null) {
            return
        }
        val builder = StringBuilder()
        builder.append("SpGateway Request@${request.requestId} url: ${request.url}\n")
        if (!PrivacyApiChecker.isPrivacyApi(request.url)) {
            LoggerChain.appendBody(builder, request.body?.content)
        }
        GatewayLogger.info(LogInterceptor.TAG, builder.toString())
    }
}
