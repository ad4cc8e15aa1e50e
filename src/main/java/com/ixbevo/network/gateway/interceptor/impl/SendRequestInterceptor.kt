/*
 * Turns the gateway RawRequest into an OkHttp request and runs it synchronously on the client of
 * the current GatewayHttpCall. The OkHttp response is converted back into a RawResponse, with the
 * body fully read into memory. It never calls proceed, so interceptors placed after it never run.
 */
package com.ixbevo.network.gateway.interceptor.impl

import androidx.core.view.v0
import com.airbnb.lottie.model.animatable.GatewayResponseBody
import com.ixbevo.network.gateway.interceptor.GatewayInterceptor
import com.ixbevo.network.gateway.internal.RealInterceptorChain
import com.ixbevo.network.gateway.internal.RawResponse
import com.ixbevo.network.gateway.processor.request.GatewayHttpCall
import com.ixbevo.network.gateway.processor.request.RequestMarker
import com.ixbevo.network.gateway.util.GatewayLogger
import okhttp3.Call
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody

class SendRequestInterceptor (private val requestProcessor: RequestMarker): GatewayInterceptor {
    override fun intercept(chain: GatewayInterceptor.Chain): RawResponse {
        GatewayLogger.debug(TAG, "[intercept] start request.")
        // Throws ClassCastException if the processor is not a GatewayHttpCall.
        val call = requestProcessor as GatewayHttpCall
        val req = (chain as RealInterceptorChain).request
        val url = req.url
        val method = req.method
        val query = req.queryParams
        val headers = req.headers
        val body = req.body

        // toHttpUrl throws IllegalArgumentException for a url that is not a valid http or https
        // url.
        var httpUrl = url.toHttpUrl()
        if (!query.isNullOrEmpty()) {
            val builder = httpUrl.newBuilder()
            for ((key, value) in query) {
                if (!v0.h(key) && !v0.h(value)) {
                    builder.addQueryParameter(key, value)
                }
            }
            httpUrl = builder.build()
            req.url = httpUrl.toString()
        }
        val requestBody: RequestBody? = body?.let {
            // A body without a content type is rejected before any network work, and toMediaType
            // also throws on a malformed type.
            val contentType = it.contentType as String?
                ?: throw IllegalArgumentException("contentType of request body can't be null")
            RequestBody.create(contentType.toMediaType(), it.content as ByteArray)
        }
        val newReq = Request.Builder()
            .url(httpUrl)
            .method(method, requestBody)
        if (!headers.isNullOrEmpty()) {
            // headers() replaces every header already on the builder with this map.
            newReq.headers(headers.toHeaders())
        }

        val newCall = call.client.newCall(newReq.build())
        // The call is stored under the call's lock, so other code locking the same object sees the
        // call now in flight.
        synchronized(call) {
            call.call = newCall
        }

        // Blocks the current thread, and an IOException propagates to the chain's caller.
        val resp = newCall.execute()
        val respBuilder = RawResponse.Builder()
        respBuilder.protocol = resp.protocol.toString()
        respBuilder.code = resp.code
        respBuilder.message = resp.message
        resp.headers.let {
            if (it.size > 0) {
                for (key in it.names()) {
                    if (!v0.h(key)) {
                        // OkHttp's get returns the last value of a repeated header, so only one
                        // value per name is copied.
                        respBuilder.addHeader(key, it[key])
                    }
                }
            }
        }

        resp.body?.let {
            val contentType = it.contentType()
            // The whole body is read into a byte array here. The charset is null when the content
            // type names none.
            respBuilder.body = GatewayResponseBody(
                GatewayHttpCall.BufferedResponseBody(it).bytes(),
                contentType?.toString(),
                contentType?.charset()
            )
        }

        val newResp = RawResponse(respBuilder)
        GatewayLogger.debug(TAG, "[intercept] end request.")
        return newResp
    }

    companion object {
        private const val TAG = "SendRequestInterceptor"
    }
}
