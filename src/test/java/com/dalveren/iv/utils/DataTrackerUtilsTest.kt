package com.dalveren.iv.utils

import android.util.Base64
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataTrackerUtilsTest {
    private lateinit var server: HttpServer
    private val requests = ArrayList<Pair<Map<String, String?>, ByteArray>>()
    private val done = CountDownLatch(1)

    private val nonceSetter = object : NonceSetter {
        override fun setNonce() {}
        override fun onComplete(response: Any?) = done.countDown()
        override fun onFailure(e: Exception) = done.countDown()
    }

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val headers = exchange.requestHeaders.keys.associate { it.lowercase() to exchange.requestHeaders.getFirst(it) }
            val body = exchange.requestBody.readBytes()
            synchronized(requests) { requests.add(headers + ("path" to exchange.requestURI.path) to body) }
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        TrackerConfig.region = null
        TrackerConfig.urlConfig = JSONObject().put("kyc", JSONObject().put("SG",
            JSONObject().put("live", "http://127.0.0.1:${server.address.port}/api/v6/upload")))
    }

    @After
    fun stopServer() {
        server.stop(0)
        TrackerConfig.urlConfig = null
    }

    private fun config(version: String) = JSONObject()
        .put("productLine", "KYC").put("region", "sg").put("env", "live")
        .put("userId", "42").put("userIdType", "uid").put("trackerVersion", version)

    @Test
    fun v7UploadSendsTheFormEncryptedToTheV7Path() {
        DataTrackerUtils.uploadLog(config("v7"), nonceSetter, "req-1", "passed", DataTrackerUtils.ModelType.SLC, null, null)

        assertTrue(done.await(10, TimeUnit.SECONDS))
        val (headers, body) = requests.single()
        assertEquals("/api/v7/upload", headers["path"])
        val key = Base64.decode(headers["payload-key"], Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, body, 0, 12))
        val form = String(cipher.doFinal(body, 12, body.size - 12))
        val boundary = headers["multipart-boundary"]
        assertTrue(form.contains("--$boundary"))
        assertTrue(form.contains("name=\"transaction_id\"\r\nContent-Length: 5\r\n\r\nreq-1"))
        assertTrue(form.contains("name=\"lc_model_type\"\r\nContent-Length: 3\r\n\r\nslc"))
    }

    @Test
    fun v3UploadSendsTheUserHeadersAndAPlainForm() {
        DataTrackerUtils.uploadLog(config("v3"), nonceSetter, "req-2", "failed", DataTrackerUtils.ModelType.ALC, null, null)

        assertTrue(done.await(10, TimeUnit.SECONDS))
        val (headers, body) = requests.single()
        assertEquals("/api/v3/upload", headers["path"])
        assertEquals("42", headers["userid"])
        assertEquals("uid", headers["useridtype"])
        assertTrue(String(body).contains("failed"))
    }
}
