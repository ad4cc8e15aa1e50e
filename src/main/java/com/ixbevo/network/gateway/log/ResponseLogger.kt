package com.ixbevo.network.gateway.log

import com.ixbevo.network.gateway.interceptor.impl.LogInterceptor
import com.ixbevo.network.gateway.interceptor.impl.PrivacyApiChecker
import com.ixbevo.network.gateway.internal.Request2
import com.ixbevo.network.gateway.internal.Response2
import com.ixbevo.network.gateway.util.GatewayLogger

/** Logs a request's answer: its status code and body; for a privacy api only that it came. */
class ResponseLogger : LoggerChain.Logger {
    override fun log(request: Request2, response: Response2?) {
        if (response == null) {
            return
        }
        val builder = StringBuilder()
        builder.append("SpGateway Response@${request.requestId} url: ${request.url}\n")
        if (!PrivacyApiChecker.isPrivacyApi(request.url)) {
            builder.append("statusCode: ${response.statusCode}\n")
            LoggerChain.appendBody(builder, response.body?.a)
        }
        GatewayLogger.info(LogInterceptor.TAG, builder.toString())
    }
}
