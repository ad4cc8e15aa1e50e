package com.ixbevo.network.gateway.interceptor.adapter

import com.ixbevo.network.gateway.manager.RequestManager
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

class GatewayOkHttpInterceptorTest {

    /** The outer chain: records the timeouts set on it and answers the request it is given. */
    private class OuterChain(
        private val request: Request,
        val connect: Int = 0,
        val read: Int = 0,
        val write: Int = 0,
    ) : Interceptor.Chain {
        var sent: Request? = null
        var answeredBy: OuterChain? = null

        override fun request() = request
        override fun proceed(request: Request): Response {
            sent = request
            return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK").build()
        }
        override fun connection(): Connection? = null
        override fun call(): Call = throw UnsupportedOperationException()
        override fun connectTimeoutMillis() = connect
        override fun readTimeoutMillis() = read
        override fun writeTimeoutMillis() = write
        override fun withConnectTimeout(timeout: Int, unit: TimeUnit) =
            OuterChain(request, unit.toMillis(timeout.toLong()).toInt(), read, write).also { answeredBy = it }
        override fun withReadTimeout(timeout: Int, unit: TimeUnit) =
            OuterChain(request, connect, unit.toMillis(timeout.toLong()).toInt(), write).also { answeredBy = it }
        override fun withWriteTimeout(timeout: Int, unit: TimeUnit) =
            OuterChain(request, connect, read, unit.toMillis(timeout.toLong()).toInt()).also { answeredBy = it }
    }

    private fun tagging(name: String) = Interceptor { chain ->
        val request = chain.request()
        val trail = request.header("trail")
        chain.proceed(request.newBuilder().header("trail", if (trail == null) name else "$trail,$name").build())
    }

    @Test
    fun theClientsInterceptorsRunInOrderUnderItsTimeoutsBeforeTheOuterChain() {
        val builder = RequestManager.Builder()
        builder.connectTimeout = 1000
        builder.readTimeout = 2000
        builder.writeTimeout = 3000
        val interceptor = GatewayOkHttpInterceptor(RequestManager(builder), listOf(tagging("a"), tagging("b")))

        val outer = OuterChain(Request.Builder().url("https://rn.test.example/api").build())
        val response = interceptor.intercept(outer)

        var last = outer
        while (last.answeredBy != null) {
            last = last.answeredBy!!
        }
        assertEquals(200, response.code)
        assertEquals("a,b", last.sent!!.header("trail"))
        assertEquals(listOf(1000, 2000, 3000), listOf(last.connect, last.read, last.write))
    }
}
