package com.dalveren.httpdns.network

import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test

class HttpDnsInterceptorTest {

    private fun hostHeaderSent(configure: (Request.Builder) -> Unit): String? {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            var host: String? = null
            val peer = thread {
                server.accept().use { socket ->
                    val input = socket.getInputStream().bufferedReader()
                    while (true) {
                        val line = input.readLine()
                        if (line.isNullOrEmpty()) break
                        if (line.startsWith("Host:", ignoreCase = true)) host = line.substring(5).trim()
                    }
                    socket.getOutputStream().write("HTTP/1.1 204 No Content\r\nConnection: close\r\n\r\n".toByteArray())
                }
            }
            val client = OkHttpClient.Builder().addInterceptor(HttpDnsInterceptor()).build()
            val builder = Request.Builder().url("http://127.0.0.1:${server.localPort}/resolve")
            configure(builder)
            client.newCall(builder.build()).execute().close()
            peer.join()
            return host
        }
    }

    @Test
    fun aRequestToAServerAddressCarriesTheServiceHostName() {
        System.setProperty("httpdns.server.host", "dns.test")
        try {
            assertEquals("dns.test", hostHeaderSent { })
            assertEquals("own.test", hostHeaderSent { it.header("Host", "own.test") })
        } finally {
            System.clearProperty("httpdns.server.host")
        }
    }
}
