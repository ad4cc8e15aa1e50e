package com.dalveren.app.domain.interactor

import com.dalveren.app.util.NetworkEventBus
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class FileDownloadInteractorTest {
    private val events = CopyOnWriteArrayList<Any?>()
    private val done = CountDownLatch(1)
    private val progress = EventHandler { events.add(it.data) }
    private val finished = EventHandler { events.add(it.data); done.countDown() }

    @Before
    fun setUp() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        EventBus.register("FILE_DOWNLOAD_PROGRESS", progress, EventBus.BusType.NETWORK_BUS)
        EventBus.register("FILE_DOWNLOAD_SUCCESS", finished, EventBus.BusType.NETWORK_BUS)
        EventBus.register("FILE_DOWNLOAD_ERROR", finished, EventBus.BusType.NETWORK_BUS)
    }

    @After
    fun tearDown() {
        EventBus.unregister("FILE_DOWNLOAD_PROGRESS", progress, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("FILE_DOWNLOAD_SUCCESS", finished, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("FILE_DOWNLOAD_ERROR", finished, EventBus.BusType.NETWORK_BUS)
    }

    /** The events reach the screen on the main thread, so the main looper is run until the last one. */
    private fun download(url: String) {
        FileDownloadInteractor(NetworkEventBus(), OkHttpClient()).apply { this.url = url }.execute()
        val end = System.currentTimeMillis() + 10_000
        while (done.count > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done.await(0, TimeUnit.SECONDS))
    }

    @Test
    fun savedFileIsReportedWithProgressUnderTheUrl() {
        val port = serveOnce("200 OK",
            "Content-Type: application/octet-stream\r\nContent-Disposition: attachment; filename*=UTF-8''r%C3%A9sum%C3%A9.pdf\r\n", "hello")
        val url = "http://127.0.0.1:$port/download"
        download(url)
        assertEquals(DownloadProgress(url, 100), events.first())
        val success = events.last() as DownloadSuccess
        assertEquals(url, success.id)
        assertEquals("résumé.pdf", File(success.uri).name)
        assertEquals("hello", File(success.uri).readText())
    }

    @Test
    fun httpErrorIsReportedAsDownloadError() {
        val port = serveOnce("404 Not Found", "", "")
        val url = "http://127.0.0.1:$port/missing"
        download(url)
        assertEquals(listOf<Any?>(DownloadError(url)), events.toList())
    }

    @Test
    fun aBodyOfUnknownLengthReportsNoProgressOutsideZeroToHundred() {
        val port = serveOnce("200 OK", "Content-Type: application/pdf\r\n", "hello", withLength = false)
        val url = "http://127.0.0.1:$port/stream.pdf"
        download(url)
        assertEquals("hello", File((events.last() as DownloadSuccess).uri).readText())
        assertTrue(events.filterIsInstance<DownloadProgress>().all { it.progress in 0..100 })
    }

    companion object {
        /** Answers one request on loopback with the given status line, headers and body. */
        @JvmOverloads
        fun serveOnce(status: String, headers: String, body: String, withLength: Boolean = true): Int {
            val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
            thread {
                server.use { s ->
                    s.accept().use { socket ->
                        val input = socket.getInputStream().bufferedReader()
                        while (input.readLine().orEmpty().isNotEmpty()) { }
                        socket.getOutputStream().write(
                            ("HTTP/1.1 $status\r\n$headers" + (if (withLength) "Content-Length: ${body.length}\r\n" else "") + "Connection: close\r\n\r\n$body").toByteArray()
                        )
                    }
                }
            }
            return server.localPort
        }
    }
}
