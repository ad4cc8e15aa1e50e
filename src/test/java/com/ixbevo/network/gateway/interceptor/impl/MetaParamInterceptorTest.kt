package com.ixbevo.network.gateway.interceptor.impl

import com.airbnb.lottie.model.animatable.GatewayResponseBody
import com.ixbevo.network.gateway.interceptor.GatewayInterceptor
import com.ixbevo.network.gateway.internal.RealInterceptorChain
import com.ixbevo.network.gateway.internal.RawRequest
import com.ixbevo.network.gateway.internal.RawResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class MetaParamInterceptorTest {

    /** The last step: answers with the "meta" header it received as the body. */
    private class EchoMeta : GatewayInterceptor {
        override fun intercept(chain: GatewayInterceptor.Chain): RawResponse {
            val request = (chain as RealInterceptorChain).request
            val builder = RawResponse.Builder()
            builder.code = 200
            builder.addHeader("X-Resp-Code", "0")
            builder.body = GatewayResponseBody(request.getHeader("META")!!.toByteArray(), "application/json", null)
            return RawResponse(builder)
        }
    }

    private fun request(params: Map<String, Any?>): RawRequest {
        val builder = RawRequest.RequestBuilder()
        builder.url = "https://gateway.test.example/v1/ping"
        @Suppress("UNCHECKED_CAST")
        builder.bodyParams = params as Map<String, Any>
        return builder.build()
    }

    @Test
    fun bodyParamsTravelAsJsonInTheMetaHeaderWithoutNullValues() {
        val chain = RealInterceptorChain(listOf(MetaParamInterceptor(), EchoMeta()), 0,
            request(linkedMapOf("a" to 1, "skip" to null, "b" to "x")))
        val response = chain.proceed(chain.request)
        assertEquals("{\"a\":1,\"b\":\"x\"}", response.body!!.a())
        assertEquals("0", response.header("x-resp-code"))
    }

    @Test
    fun aPipelineThatNeverAnswersFails() {
        val chain = RealInterceptorChain(listOf(MetaParamInterceptor()), 0, request(emptyMap()))
        try {
            chain.proceed(chain.request)
            fail()
        } catch (expected: IllegalStateException) {
        }
    }
}
