package com.dalveren.cronet.lib.inteceptor

import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CallInterceptorTest {

    @Test
    fun aCallStaysActiveUntilItsResponseBodyIsClosed() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val peer = thread {
                server.accept().use { socket ->
                    val input = socket.getInputStream().bufferedReader()
                    while (input.readLine().isNotEmpty()) { /* request head */ }
                    socket.getOutputStream().write(
                        "HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".toByteArray()
                    )
                    socket.getOutputStream().flush()
                }
            }
            val interceptor = CallInterceptor(null)
            val client = OkHttpClient.Builder().addInterceptor(interceptor).build()
            val url = "http://${server.inetAddress.hostAddress}:${server.localPort}/ping"
            val call = client.newCall(Request.Builder().url(url).build())

            val response = call.execute()
            assertTrue(interceptor.activeCalls.contains(call))
            assertEquals("ok", response.body!!.string())
            response.close()
            assertTrue(interceptor.activeCalls.isEmpty())
            peer.join()
        }
    }

    @Test
    fun aFailedCallLeavesTheActiveSet() {
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        val url = "http://${closed.inetAddress.hostAddress}:${closed.localPort}/"
        closed.close()
        val interceptor = CallInterceptor(null)
        val client = OkHttpClient.Builder().addInterceptor(interceptor).build()
        try {
            client.newCall(Request.Builder().url(url).build()).execute()
        } catch (expected: java.io.IOException) {
        }
        assertTrue(interceptor.activeCalls.isEmpty())
    }
}
