package com.ixbevo.network.gateway.interceptor.impl

import com.ixbevo.network.gateway.internal.RealInterceptorChain
import com.ixbevo.network.gateway.internal.RawRequest
import com.ixbevo.network.gateway.processor.request.GatewayHttpCall
import com.ixtefen.oktcp.RequestContent
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Test

class SendRequestInterceptorTest {

    /** A client whose own interceptor answers every call, so nothing reaches the network. */
    private fun client(seen: MutableList<Request>) = OkHttpClient.Builder()
        .addInterceptor { chain ->
            seen.add(chain.request())
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(201)
                .message("Created")
                .header("X-Resp-Code", "0")
                .body("{\"ok\":1}".toResponseBody("application/json".toMediaType()))
                .build()
        }
        .build()

    private fun request(method: String, body: RequestContent?): RawRequest {
        val builder = RawRequest.RequestBuilder()
        builder.url = "https://gateway.test.example/v1/ping"
        builder.method = method
        builder.queryParams = linkedMapOf("a" to "1", "empty" to "", "b" to "x")
        builder.headers["X-Token"] = "t1"
        builder.body = body
        return builder.build()
    }

    @Test
    fun sendsTheRequestOverOkHttpAndCopiesTheAnswerBack() {
        val seen = mutableListOf<Request>()
        val call = GatewayHttpCall(client(seen))
        val request = request("POST", RequestContent("{}".toByteArray(), "application/json"))
        val chain = RealInterceptorChain(listOf(SendRequestInterceptor(call)), 0, request)

        val response = chain.proceed(chain.request)

        val sent = seen.single()
        // empty query values are dropped; the gateway request keeps the url it was sent to
        assertEquals("https://gateway.test.example/v1/ping?a=1&b=x", sent.url.toString())
        assertEquals(sent.url.toString(), request.url)
        assertEquals("POST", sent.method)
        assertEquals("t1", sent.header("X-Token"))
        assertNotNull(call.call)
        assertEquals(201, response.statusCode)
        assertEquals("0", response.header("x-resp-code"))
        assertEquals("{\"ok\":1}", response.body!!.a())
    }

    @Test
    fun aBodyWithoutContentTypeIsRefused() {
        val call = GatewayHttpCall(client(mutableListOf()))
        val chain = RealInterceptorChain(listOf(SendRequestInterceptor(call)), 0,
            request("POST", RequestContent("{}".toByteArray(), null)))
        try {
            chain.proceed(chain.request)
            fail()
        } catch (expected: IllegalArgumentException) {
        }
    }
}
