package com.dalveren.app.network.util

import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.core.context.FreshProcess
import com.ixtefen.android.appkit.logging.AppLogger
import com.tencent.mmkv.ShadowMMKV
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog

/** The app's shared network client (built from the started app) logs each finished request through its monitor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class NetworkClientFactoryTest {

    @Before
    @After
    fun freshProcess() {
        FreshProcess.reset()
        NetworkClientFactory.networkClient = null
        AppLogger.enabled = false
    }

    private fun monitorLines() = ShadowLog.getLogsForTag(AppLogger.TAG).map { it.msg }.filter { it.startsWith("network ") }

    @Test
    fun eachFinishedRequestIsLoggedByTheMonitorWithItsStatusOrMinusOneWhenNoAnswerCame() {
        RuntimeEnvironment.getApplication()
        AppLogger.enabled = true
        val client = NetworkClientFactory.getNetworkClient().getOkHttpClient()
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val peer = thread {
                server.accept().use { socket ->
                    val input = socket.getInputStream().bufferedReader()
                    while (!input.readLine().isNullOrEmpty()) {
                    }
                    socket.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                }
            }
            val url = "http://127.0.0.1:${server.localPort}/ping"
            client.newCall(Request.Builder().url(url).build()).execute().close()
            peer.join()
            assertTrue(monitorLines().toString(), monitorLines().any { it.startsWith("network GET $url status=404") })
        }
        // Nothing listens on a closed port: no answer, no status.
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        runCatching { client.newCall(Request.Builder().url("http://127.0.0.1:$closed/x").build()).execute() }
        assertTrue(monitorLines().toString(), monitorLines().any { it.startsWith("network GET http://127.0.0.1:$closed/x status=-1") })
    }
}
