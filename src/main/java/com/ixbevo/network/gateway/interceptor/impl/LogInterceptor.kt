/*
 * Wraps every non-protobuf call so its request is written to the gateway log before the call goes
 * on, and its response after. Each write sits in runCatching, so a formatting or cast error is
 * swallowed and the call still proceeds. Both writes first ask PrivacyApiChecker about the url.
 * For a privacy url only the request line is logged, and for the response only the headers in
 * RESP_CODE_HEADERS.
 */
package com.ixbevo.network.gateway.interceptor.impl

import com.ixbevo.network.gateway.api.GatewayApiType
import com.ixbevo.network.gateway.interceptor.GatewayInterceptor
import com.ixbevo.network.gateway.internal.RealInterceptorChain
import com.ixbevo.network.gateway.internal.RawRequest
import com.ixbevo.network.gateway.internal.RawResponse
import com.ixbevo.network.gateway.log.LoggerChain
import com.ixbevo.network.gateway.util.GatewayLogger
import java.util.Locale

/**
 * Logs each request (but protobuf ones) before it is sent and again with its answer; a failing log
 * never fails the request. [logger] is the log its engine factory put together.
 */
class LogInterceptor(val logger: LoggerChain) : GatewayInterceptor {

    companion object{
        private const val TAG = "NetLog"
        /**
         * The key is lowercased, and formatHeaders compares keys by exact case. So in the privacy
         * log a response header appears only if its map key is spelled exactly "x-resp-code".
         */
        private val RESP_CODE_HEADERS: Set<String> = setOf("X-Resp-Code".lowercase(Locale.ROOT))
    }

    override fun intercept(chain: GatewayInterceptor.Chain): RawResponse {
        val realChain: RealInterceptorChain = chain as RealInterceptorChain
        val req: RawRequest = realChain.request
        // Protobuf calls skip both log entries and go straight down the chain.
        if (req.apiType == GatewayApiType.PB_API) {
            return realChain.proceed(req)
        }

        runCatching {
            val builder = StringBuilder()
            // Privacy urls, and every url when logging is turned off in config, log only this
            // first line.
            val isPrivacyApi = PrivacyApiChecker.isPrivacyApi(req.url)
            builder.append("SpGateway Request@${req.requestId} url: ${req.url}\n")
            if (isPrivacyApi){
                GatewayLogger.info(TAG, builder.toString())
                return@runCatching
            }

            // header
            builder.append("---- Header Start ----\n")
            req.headers.let {
                builder.append(formatHeaders(it, it.keys))
            }
            builder.append("---- Header End ----\n")
            // body
            builder.append("---- Body Start ----\n")
            req.body?.let {
                // If content is not a ByteArray this cast throws, and runCatching drops the whole
                // request entry, because nothing has been written to the log yet.
                val byteArray = it.content as ByteArray
                // String(bytes) decodes with the platform default charset.
                builder.append(String(byteArray))
            } ?: builder.append("body is empty")
            builder.append("\n---- Body End ----\n")
            GatewayLogger.info(TAG, builder.toString())
        }

        // Proceed sits outside both runCatching blocks. An exception from the rest of the chain
        // therefore reaches the caller, and no response entry is written.
        val resp = realChain.proceed(req)
        runCatching {
            val builder = StringBuilder()
            val isPrivacyApi = PrivacyApiChecker.isPrivacyApi(req.url)
            builder.append("SpGateway Response@${req.requestId} url: ${req.url}\n")
            if (isPrivacyApi){
                // 隐私场景, 只记录resp code
                builder.append("---- Header Start ----\n")
                // For privacy urls the entry holds no status code or body, only the allowed
                // headers. An empty header map prints "Header is Empty".
                GatewayLogger.info(
                    TAG, builder
                        .append(formatHeaders(resp.headers, RESP_CODE_HEADERS))
                        .append("---- Header End ----\n")
                        .toString()
                )
                return@runCatching
            }

            // statusCode
            builder.append("statusCode: ${resp.statusCode}\n")
            // header
            builder.append("---- Header Start ----\n")
            resp.headers.let {
                builder.append(formatHeaders(it, it.keys))
            }
            builder.append("---- Header End ----\n")
            // body
            builder.append("---- Body Start ----\n")
            resp.body?.let {
                // As with the request, a failed cast drops the response entry, but the response is
                // still returned.
                val byteArray = it.a as ByteArray
                builder.append(String(byteArray))
            } ?: builder.append("body is empty")
            builder.append("\n---- Body End ----\n")
            GatewayLogger.info(TAG, builder.toString())
        }
        return resp
    }

    /**
     * Writes one "key: value" line per header whose key is in includeKeys, in map order. An empty
     * map gives the fixed "Header is Empty" line, while a non-empty map with no matching key gives
     * an empty string. Example: headers {A:1, B:2} with keys {B} give "B: 2\n".
     */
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
}
