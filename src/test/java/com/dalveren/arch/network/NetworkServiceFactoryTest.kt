package com.dalveren.arch.network

import android.app.Application
import com.dalveren.app.network.NetworkHeaderInterceptor
import com.dalveren.dalnezo.cronet.interceptor.CronetCookieInterceptor
import com.dalveren.shopeenetwork.okhttp.dnsmode.DnsModeInterceptor
import com.dalveren.shopeenetwork.common.NetworkLogListener
import com.google.gson.Gson
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkServiceFactoryTest {

    private class MemoryJar : CookieJar {
        val saved = ArrayList<Cookie>()
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            saved.addAll(cookies)
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> = saved
    }

    @Test
    fun theClientRunsTheInterceptorsInOrderAndLogsEachFinishedCall() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val head = ArrayList<String>()
            val peer = serveOnce(server, "", "ok", head)
            val order = ArrayList<String>()
            val first = Interceptor { order.add("first"); it.proceed(it.request().newBuilder().header("X-Step", "1").build()) }
            val second = Interceptor { order.add("second"); it.proceed(it.request()) }
            val network = Interceptor { order.add("network"); it.proceed(it.request()) }
            val service = NetworkServiceFactory.create(
                Application(), Gson(), null, null, null, null, false, null, null, null, null, null, null,
                null, null, null, null, null, arrayListOf(first, second), arrayListOf(network), null, null
            )
            val logs = ArrayList<String>()
            service.addEventListener(object : NetworkLogListener {
                override fun onNetworkLog(logData: String) {
                    logs.add(logData)
                }

                override fun onRelease() {}
            })
            val url = "http://${server.inetAddress.hostAddress}:${server.localPort}/ping"

            service.getOkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
                assertEquals("ok", it.body!!.string())
            }
            peer.join()

            assertEquals(listOf("first", "second", "network"), order)
            assertTrue(head.contains("X-Step: 1"))
            assertEquals(1, logs.size)
            val log = JSONObject(logs[0])
            assertEquals(200, log.getInt("statusCode"))
            assertEquals(url, log.getString("requestURL"))
            assertEquals("GET", log.getString("method"))
            assertEquals(0, log.getInt("secureConnection"))
        }
    }

    @Test
    fun theCookieInterceptorSendsTheJarsCookiesAndKeepsTheAnswersOnes() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val head = ArrayList<String>()
            val peer = serveOnce(server, "Set-Cookie: session=new\r\n", "", head)
            val host = server.inetAddress.hostAddress
            val url = "http://$host:${server.localPort}/"
            val jar = MemoryJar()
            jar.saved.add(Cookie.Builder().name("lang").value("th").domain(host!!).build())
            val service = NetworkServiceFactory.create(
                Application(), Gson(), null, null, null, null, false, null, null, null, null, null, null,
                null, null, null, null, null, arrayListOf(CronetCookieInterceptor(jar, "test")), emptyList<Interceptor>(), null, null
            )

            service.okHttpClient().newCall(Request.Builder().url(url).build()).execute().close()
            peer.join()

            assertTrue(head.contains("Cookie: lang=th"))
            assertTrue(jar.saved.any { it.name == "session" && it.value == "new" })
        }
    }

    @Test
    fun theFixedHeadersGoOutUnlessSetAndTheDnsModeHeaderStaysOnTheDevice() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val head = ArrayList<String>()
            val peer = serveOnce(server, "", "", head)
            val service = NetworkServiceFactory.create(
                Application(), Gson(), null, null, null, null, false, null, null, null, null, null, null,
                null, null, null, null, null, arrayListOf(DnsModeInterceptor()), arrayListOf(NetworkHeaderInterceptor()), null, null
            )
            val request = Request.Builder().url("http://${server.inetAddress.hostAddress}:${server.localPort}/")
                .header("X-API-SOURCE", "web")
                .header(DnsModeInterceptor.HEADER, "httpdns")
                .build()

            service.okHttpClient().newCall(request).execute().close()
            peer.join()

            assertTrue(head.contains("X-API-SOURCE: web"))
            assertTrue(head.contains("X-Requested-With: XMLHttpRequest"))
            assertTrue(head.none { it.startsWith(DnsModeInterceptor.HEADER) })
        }
    }

    companion object {
        /** Answers one request on loopback with the given head lines and body; hands back the request head. */
        fun serveOnce(server: ServerSocket, extraHead: String, body: String, head: MutableList<String>) = thread {
            server.accept().use { socket ->
                val input = socket.getInputStream().bufferedReader()
                while (true) {
                    val line = input.readLine()
                    if (line.isNullOrEmpty()) break
                    head.add(line)
                }
                socket.getOutputStream().write(
                    "HTTP/1.1 200 OK\r\n${extraHead}Content-Length: ${body.length}\r\nConnection: close\r\n\r\n$body".toByteArray()
                )
                socket.getOutputStream().flush()
            }
        }
    }
}
