package com.dalveren.luban.module.portal

import org.robolectric.RuntimeEnvironment
import com.dalveren.luban.base.filecache.extension.createCacheFile
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.FileCacheStrategy
import com.dalveren.luban.common.model.PreReportPayload
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.reporter.ReportSampler
import com.dalveren.luban.report.reporter_http.HttpReporter
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.locks.Lock
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseModuleTest {
    private lateinit var server: HttpServer
    private val received = ArrayList<String>()

    private inner class Report(private val json: String, private val path: String) : ReportData {
        override fun isHTTPData() = true
        override fun isPbData() = false
        override fun getData(): PreReportPayload? = null
        override suspend fun mapToJsonData(): String = json
        override suspend fun mapToPbData(): DataOuterClass.Data? = null
        override fun taskName() = "TEST"
        override fun reportUrl() = "http://127.0.0.1:${server.address.port}$path"
    }

    // Files holding "bad" fail on the server; files that are not JSON objects do not parse.
    private inner class SavedReports : BaseModule() {
        val cache = FileCacheService.create("base_module_test", FileCacheStrategy.defaultStrategy())
        override fun install() {}
        override fun cacheDir() = cache
        override fun reporter(): ReportSampler = HttpReporter.instance
        override fun canReport() = true
        override fun fileLock(): Lock = fileLock
        override fun createInfo(json: String): ReportData {
            require(json.startsWith("{"))
            return Report(json, if (json.contains("bad")) "/broken" else "/ok")
        }
        override fun createExtraInfo(): ReportData? = null
        override fun extraReporter(eventUUID: String, file: File, appVersion: String, buildUuid: String): ReportSampler? = null
        override fun fileCacheDir() = cache
        override suspend fun reportExistsData() = reportAllExistsData()
    }

    @Before
    fun startServer() {
        FileCacheService.appContext = RuntimeEnvironment.getApplication()
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/ok") { exchange ->
            synchronized(received) { received.add(exchange.requestBody.readBytes().decodeToString()) }
            exchange.sendResponseHeaders(200, -1)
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

    @Test
    fun savedReportsAreSentAndOnlyDeliveredOrUnreadableOnesDeleted() = runBlocking {
        val module = SavedReports()
        val delivered = module.cache.createCacheFile("r", "json").apply { writeText("{\"id\":1}") }
        val failed = module.cache.createCacheFile("r", "json").apply { writeText("{\"bad\":2}") }
        val unreadable = module.cache.createCacheFile("r", "json").apply { writeText("garbage") }

        module.reportExistsData()

        assertEquals(listOf("{\"id\":1}"), received)
        assertFalse(delivered.exists())
        assertTrue(failed.exists())
        assertFalse(unreadable.exists())
    }
}
