package com.dalveren.ccms.net

import android.os.SystemClock
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpPostClientTest {
    private lateinit var server: HttpServer
    private var receivedBody = ""
    private val results = ArrayList<String>()

    private val listener = object : HttpClient.HttpResponseListener {
        override fun onSuccess(response: String) {
            results.add("ok $response")
        }

        override fun onError(code: Int, msg: String) {
            results.add("error $code $msg")
        }
    }

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/ok") { exchange ->
            receivedBody = exchange.requestBody.readBytes().decodeToString()
            val answer = "{\"modules\":[]}".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.createContext("/clock") { exchange ->
            exchange.responseHeaders.add("CCMS-SERVER-TIME", "12.345")
            exchange.sendResponseHeaders(403, -1)
            exchange.close()
        }
        server.createContext("/broken") { exchange ->
            exchange.sendResponseHeaders(500, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @Test
    fun theBodyIsPostedAndTheAnswerReturnedOn200() {
        HttpPostClient().post(url("/ok"), mapOf("X-App" to "1"), "{\"v\":2}", listener)

        assertEquals("{\"v\":2}", receivedBody)
        assertEquals(listOf("ok {\"modules\":[]}"), results)
    }

    @Test
    fun failuresCarryTheirCodeAnd403TheServerClockOffset() {
        HttpPostClient().post(url("/clock"), emptyMap(), "{}", listener)
        val offset = 12345L - SystemClock.elapsedRealtime()
        HttpPostClient().post(url("/broken"), emptyMap(), "{}", listener)
        HttpPostClient().post("not a url", emptyMap(), "{}", listener)

        assertEquals(
            listOf("error 403 $offset", "error 500 http rsp not success:", "error -100 errorurl = not a url"),
            results
        )
    }
}
