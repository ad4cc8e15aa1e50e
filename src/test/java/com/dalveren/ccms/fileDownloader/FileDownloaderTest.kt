package com.dalveren.ccms.fileDownloader

import android.net.Uri
import com.dalveren.ccms.fileDownloader.callback.DownloadCallback
import com.dalveren.ccms.fileDownloader.core.DownloadRequest
import com.dalveren.ccms.fileDownloader.retry.RetryPolicy
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileDownloaderTest {
    private lateinit var server: HttpServer
    private val hits = AtomicInteger()
    private val ranges = CopyOnWriteArrayList<String?>()
    private val body = "0123456789".repeat(2000).toByteArray()
    private val events = CopyOnWriteArrayList<String>()
    private val direct = Executor { it.run() }

    private val callback = object : DownloadCallback {
        override fun onProgress(total: Long, downloaded: Long, percent: Int) {
            if (downloaded == total) events.add("progress $percent")
        }

        override fun onSuccess(downloadRequest: DownloadRequest) {
            events.add("success")
        }

        override fun onFailure(downloadRequest: DownloadRequest, errorMsg: String) {
            events.add("failure")
        }

        override fun onFinished(downloadRequest: DownloadRequest) {
            events.add("finished")
        }
    }

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/file") { exchange ->
            hits.incrementAndGet()
            val range = exchange.requestHeaders.getFirst("Range")
            ranges.add(range)
            if (range != null) {
                val from = range.removePrefix("bytes=").removeSuffix("-").toInt()
                exchange.sendResponseHeaders(206, (body.size - from).toLong())
                exchange.responseBody.use { it.write(body, from, body.size - from) }
            } else {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
        }
        server.createContext("/missing") { exchange ->
            hits.incrementAndGet()
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun request(path: String, target: File): DownloadRequest {
        val request = DownloadRequest(Uri.parse("http://127.0.0.1:${server.address.port}$path"))
        request.tempFilePath = target.path
        request.retryPolicy = RetryPolicy(5000, 2)
        request.callback = callback
        return request
    }

    @Test
    fun theFileIsWrittenToItsTempPathAndSuccessComesBeforeFinished() {
        val target = File(Files.createTempDirectory("dl").toFile(), "a/b.json.tmp")

        FileDownloader(direct).enqueue(request("/file", target))

        assertEquals(body.toList(), target.readBytes().toList())
        assertEquals(listOf("progress 100", "success", "finished"), events)
    }

    @Test
    fun aMissingFileIsTriedOnceMorePerRetryThenFails() {
        val target = File(Files.createTempDirectory("dl").toFile(), "x.tmp")

        FileDownloader(direct).enqueue(request("/missing", target))

        assertEquals(3, hits.get())
        assertEquals(listOf("failure", "finished"), events)
    }

    @Test
    fun aPartialFileIsResumedOnlyWhenBackupIsSet() {
        val dir = Files.createTempDirectory("dl").toFile()
        val resumed = File(dir, "r.tmp").apply { writeBytes(body.copyOfRange(0, 500)) }
        val fresh = File(dir, "f.tmp").apply { writeBytes(byteArrayOf(9, 9, 9)) }

        FileDownloader(direct).enqueue(request("/file", resumed).apply { backup = true })
        FileDownloader(direct).enqueue(request("/file", fresh))

        assertEquals(listOf("bytes=500-", null), ranges.toList())
        assertEquals(body.toList(), resumed.readBytes().toList())
        assertEquals(body.toList(), fresh.readBytes().toList())
    }
}
