package com.dalveren.app.manager.file

import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileDownloaderTest {

    private class Result : FileDownloader.Callback {
        val done = CountDownLatch(1)
        var bytes: ByteArray? = null
        var error: Exception? = null

        override fun onSuccess(bytes: ByteArray) {
            this.bytes = bytes
            done.countDown()
        }

        override fun onError(error: Exception) {
            this.error = error
            done.countDown()
        }
    }

    /** Serves one request with the status line and body, and downloads it. */
    private fun download(status: String, body: String): Result {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val peer = thread {
                server.accept().use { socket ->
                    val input = socket.getInputStream().bufferedReader()
                    while (!input.readLine().isNullOrEmpty()) {
                    }
                    socket.getOutputStream().write(
                        "HTTP/1.1 $status\r\nContent-Length: ${body.length}\r\nConnection: close\r\n\r\n$body".toByteArray()
                    )
                }
            }
            val result = Result()
            FileDownloader(OkHttpClient()).download("http://127.0.0.1:${server.localPort}/a.json", "test", result)
            assertTrue(result.done.await(10, TimeUnit.SECONDS))
            peer.join()
            return result
        }
    }

    @Test
    fun theFileBytesReachTheCallback() {
        assertEquals("{\"a\":1}", String(download("200 OK", "{\"a\":1}").bytes!!))
    }

    @Test
    fun aFailedStatusIsAnIoError() {
        assertTrue(download("404 Not Found", "no").error is IOException)
    }
}
