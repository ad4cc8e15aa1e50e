package com.ixbevo.network.gateway.log

import com.ixbevo.network.gateway.interceptor.impl.LogInterceptor
import com.ixbevo.network.gateway.interceptor.impl.PrivacyApiChecker
import com.ixbevo.network.gateway.internal.Request2
import com.ixbevo.network.gateway.internal.Response2
import com.ixbevo.network.gateway.util.GatewayLogger
import java.util.Locale

/**
 * Logs the headers of a request and of its answer. For a privacy api the request's headers are
 * not logged, and of the answer's only the response code.
 */
class HeadersLogger : LoggerChain.Logger {
    override fun log(request: Request2, response: Response2?) {
        val isPrivacyApi = PrivacyApiChecker.isPrivacyApi(request.url)
        if (response == null && isPrivacyApi) {
            return
        }
        val headers = response?.headers ?: request.headers
        val keys = if (isPrivacyApi) RESP_CODE_HEADERS else headers.keys
        val kind = if (response == null) "Request" else "Response"
        GatewayLogger.info(
            LogInterceptor.TAG,
            "SpGateway $kind@${request.requestId} headers\n---- Header Start ----\n" +
                formatHeaders(headers, keys) + "---- Header End ----\n"
        )
    }

    private fun formatHeaders(headers: Map<String, String>, includeKeys: Set<String>): String {
        if (headers.isEmpty()) {
            return "Header is Empty\n"
        }
        val builder = StringBuilder()
        for (e in headers) {
            if (includeKeys.contains(e.key)) {
                builder.append("${e.key}: ${e.value}\n")
            }
        }
        return builder.toString()
    }

    private companion object {
        val RESP_CODE_HEADERS: Set<String> = setOf("X-Resp-Code".lowercase(Locale.ROOT))
    }
}
