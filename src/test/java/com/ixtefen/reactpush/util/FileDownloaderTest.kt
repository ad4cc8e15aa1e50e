package com.ixtefen.reactpush.util

import com.facebook.react.modules.network.ProgressListener
import com.sun.net.httpserver.HttpServer
import okhttp3.Call
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class FileDownloaderTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use {
            it.putNextEntry(ZipEntry("home.bundle"))
            it.write("js".toByteArray())
            it.closeEntry()
        }
        val body = zip.toByteArray()
        createContext("/home.zip") { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    @Test
    fun aDownloadCancelledOnceItsBytesAreReadReportsTheCancellation() {
        val result = CompletableFuture<Int>()
        val cancelled = CompletableFuture<Boolean>()
        lateinit var downloader: FileDownloader
        downloader = FileDownloader(
            OkHttpClient(),
            File(tmp.root, "home.zip").path,
            tmp.newFolder("rn").path,
            "http://127.0.0.1:${server.address.port}/home.zip",
            object : FileDownloader.DownloadCallback {
                override fun onSuccess(file: File) {
                    result.complete(0)
                }

                override fun onFailure(call: Call?, e: ReactPushException) {
                    result.complete(e.errorCode)
                }
            },
            false,
            ProgressListener { _, _, done -> if (done) cancelled.complete(downloader.cancel(false)) },
        )
        downloader.start()

        assertTrue(cancelled.get(10, TimeUnit.SECONDS))
        assertEquals(-34, result.get(10, TimeUnit.SECONDS))
    }
}
