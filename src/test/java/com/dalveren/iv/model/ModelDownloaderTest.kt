package com.dalveren.iv.model

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.iv.model.ImageMetricsReporter.Data.ModelInfo
import com.dalveren.iv.utils.ApiCallback
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ModelDownloaderTest {
    private lateinit var server: HttpServer
    private val hits = CopyOnWriteArrayList<String>()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val model = "face_model.bin".let { it to "weights-of-the-model".toByteArray() }
    private lateinit var zip: ByteArray

    @Before
    fun startServer() {
        zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use {
                it.putNextEntry(ZipEntry(model.first))
                it.write(model.second)
                it.closeEntry()
            }
        }.toByteArray()
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            hits.add(exchange.requestURI.path)
            val body = if (exchange.requestURI.path.endsWith(".zip")) zip else ByteArray(0)
            exchange.sendResponseHeaders(if (body.isEmpty()) 404 else 200, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        ModelDownloader.MODEL_MD5_MAP.clear()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun info(name: String, path: String, md5: String) = ModelInfo().apply {
        this.name = name
        this.url = url(path)
        this.md5 = md5
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            if (condition()) return true
            Thread.sleep(50)
        }
        return condition()
    }

    @Test
    fun downloadedModelIsUnzippedIntoTheModelFolder() {
        ModelDownloader.MODEL_MD5_MAP[model.first] = md5(model.second)
        ModelDownloader.downloadModel(context, info(model.first, "/m.zip", md5(zip)), true, "1.0.0", false)

        val target = File(ModelUtils.getModelOrConfigDir(context, true), model.first)
        assertTrue(waitFor { target.exists() })
        assertEquals(String(model.second), target.readText())
    }

    @Test
    fun archiveWithAnotherMd5IsNotUnzipped() {
        ModelDownloader.MODEL_MD5_MAP[model.first] = md5(model.second)
        ModelDownloader.downloadModel(context, info(model.first, "/bad.zip", "0".repeat(32)), true, "1.0.0", true)

        assertTrue(waitFor { hits.contains("/bad.zip") })
        Thread.sleep(300)
        assertFalse(File(ModelUtils.getModelOrConfigDir(context, true), model.first).exists())
    }

    @Test
    fun failedDownloadIsTriedOnceMore() {
        ModelDownloader.downloadModel(context, info(model.first, "/missing", md5(zip)), true, "1.0.0", false)

        assertTrue(waitFor { hits.count { it == "/missing" } == 2 })
        Thread.sleep(300)
        assertEquals(2, hits.count { it == "/missing" })
    }

    @Test
    fun matchedFilesAreDownloadedOnlyWhenAskedFor() {
        ModelDownloader.MODEL_MD5_MAP[model.first] = md5(model.second)
        val reply = """{"data":{"algorithm_infos":[
            {"name":"${model.first}","url":"${url("/asked.zip")}","md5":"${md5(zip)}"},
            {"name":"other.bin","url":"${url("/other.zip")}","md5":"${md5(zip)}"}]}}"""
        val request = JsonObject().apply { add("algorithm_ability_list", JsonArray().apply { add(model.first) }) }
        val errors = CopyOnWriteArrayList<Exception>()
        val callback = object : ApiCallback {
            override fun onError(e: Exception) {
                errors.add(e)
            }

            override fun onComplete(o: Any?) {}
        }

        ConfigParseTask(Response.success(reply.toResponseBody("application/json".toMediaType())), callback, context,
            true, "1.0.0", "", request).run()

        assertTrue(waitFor { File(ModelUtils.getModelOrConfigDir(context, true), model.first).exists() })
        assertEquals(listOf("/asked.zip"), hits.toList())
        assertTrue(errors.isEmpty())
    }

    @Test
    fun httpErrorOfTheConfigRequestGoesToTheCallback() {
        val errors = CopyOnWriteArrayList<Exception>()
        val callback = object : ApiCallback {
            override fun onError(e: Exception) {
                errors.add(e)
            }

            override fun onComplete(o: Any?) {}
        }

        ConfigParseTask(Response.error<Any>(500, "".toResponseBody(null)), callback, context, true, "1.0.0", "", JsonObject()).run()

        assertEquals(1, errors.size)
        assertTrue(hits.isEmpty())
    }
}
