package com.dalveren.app.util.file

import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.merge_common.log.LogService
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.concurrent.CyclicBarrier
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadFileCoroutineTest {

    private lateinit var server: HttpServer
    private val body = "hello download".toByteArray()
    private var requests = 0
    private lateinit var dir: File
    private val results = java.util.Collections.synchronizedList(mutableListOf<Int>())

    private val listener = object : FileMd5.DownloadCallback {
        override fun onResult(result: Int, msg: String) {
            results.add(result)
        }

        override fun onProgress(contentLength: Long, downloadLength: Long, progress: Int) {}
    }

    @Before
    fun setUp() {
        // The app's start hands SdkUtil its log service; these logs go nowhere here.
        SdkUtil.logService = object : LogService {
            override fun d(tag: String, message: String) {}
            override fun i(tag: String, message: String) {}
            override fun w(tag: String, message: String) {}
            override fun e(tag: String, message: String) {}
            override fun e(tag: String, message: String, throwable: Throwable) {}
            override fun forceUploadLog() {}
        }
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/file") { exchange ->
            requests++
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/missing") { exchange ->
            requests++
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
        dir = Files.createTempDirectory("dl").toFile()
    }

    @After
    fun tearDown() {
        server.stop(0)
        dir.deleteRecursively()
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @Test
    fun downloadIsMovedIntoTheTargetFolder() {
        DownloadFileCoroutine(5000, dir.path, listener, url("/file"), "a.bin", 3, null).download()
        assertEquals(listOf(0), results)
        assertEquals("hello download", File(dir, "a.bin").readText())
    }

    @Test
    fun twoDownloadsStartedTogetherIntoAFreshFolderBothSucceed() {
        // a deep fresh folder: the two makers race over every level of it
        repeat(10) { round ->
            val folder = File(dir, "$round" + "/f".repeat(30)).path
            val start = CyclicBarrier(2)
            val downloads = listOf("a.bin", "b.bin").map {
                thread { start.await(); DownloadFileCoroutine(5000, folder, listener, url("/file"), it, 1, null).download() }
            }
            downloads.forEach { it.join() }
        }
        assertEquals(List(20) { 0 }, results)
    }

    @Test
    fun md5MismatchStopsWithoutRetryAndKeepsNoFile() {
        DownloadFileCoroutine(5000, dir.path, listener, url("/file"), "b.bin", 3, "00").download()
        assertEquals(listOf(3), results)
        assertEquals(1, requests)
        assertFalse(File(dir, "b.bin").exists())
    }

    @Test
    fun aDownloadLeftPartOnDiskIsStartedAgainWhenTheServerSendsTheWholeFile() {
        // an earlier download stopped after its first bytes; this server answers the rest with the whole file
        File(dir, "temp").mkdirs()
        File(dir, "temp/d.bin.download").writeText("hello")
        DownloadFileCoroutine(5000, dir.path, listener, url("/file"), "d.bin", 3, null).download()
        assertEquals(listOf(0), results)
        assertEquals("hello download", File(dir, "d.bin").readText())
    }

    @Test
    fun httpErrorIsRetriedUpToTheLimit() {
        DownloadFileCoroutine(5000, dir.path, listener, url("/missing"), "c.bin", 2, null).download()
        assertEquals(2, requests)
        assertEquals(listOf(1, 1, 1), results)
        assertTrue(File(dir, "temp").isDirectory)
    }
}
