package com.dalveren.ccms.net

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.dalveren.ccms.CcmsConfig
import com.dalveren.ccms.storage.CcmsPreferenceStorage
import com.dalveren.ccms.storage.StorageFactory
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigFetcherTest {
    private lateinit var server: HttpServer
    private val bodies = ArrayList<JSONObject>()
    private val stamps = ArrayList<String>()
    /** Answers the server gives in turn: status code and body (a 403 also sends the server time). */
    private val answers = ArrayDeque<Pair<Int, String>>()
    private val changes = ArrayList<String>()
    private lateinit var storage: CcmsPreferenceStorage
    private lateinit var fetcher: ConfigFetcher

    private val callback = object : ConfigFetcher.ConfigCallback {
        override fun onModuleChanged(moduleName: String, nodeKeyList: MutableList<String>) {
            changes.add("$moduleName $nodeKeyList")
        }
    }

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext(ConfigFetcher.PATH) { exchange ->
            bodies.add(JSONObject(exchange.requestBody.readBytes().decodeToString()))
            stamps.add(exchange.requestHeaders.getFirst("CCMS-TIMESTAMP"))
            val (code, body) = answers.removeFirst()
            if (code == 403) {
                exchange.responseHeaders.add("CCMS-SERVER-TIME", "5000.000")
            }
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
        server.start()
        val context = RuntimeEnvironment.getApplication()
        val config = CcmsConfig(CcmsConfig.Builder(context, "3.1", "http://127.0.0.1:${server.address.port}"))
        val dir = context.filesDir.absolutePath + "/ccms"
        storage = CcmsPreferenceStorage(StorageFactory(context, dir), Executors.newSingleThreadExecutor(), config, dir)
        fetcher = ConfigFetcher(config, storage)
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun pull(vararg modules: String, deleted: String = "[]") =
        200 to "{\"code\":0,\"data\":{\"modules\":[${modules.joinToString(",")}],\"deleted_modules\":$deleted}}"

    @Test
    fun pulledModulesAreStoredAndTheirChangesReported() {
        answers.add(pull("{\"module_key\":\"home\",\"module_id\":7,\"version\":\"2\",\"nodes\":[{\"node_key\":\"tab\",\"value\":\"1\"},{\"node_key\":\"ads\",\"value\":\"0\"}]}"))
        fetcher.refresh(callback, false)

        assertEquals("3.1", bodies[0].getString("app_version"))
        assertEquals(0, bodies[0].getJSONArray("modules").length())
        assertEquals(mapOf("ads" to "0", "tab" to "1"), storage.getModuleConfig("home"))
        assertEquals(true, storage.getModule("home")!!.getBoolean("tab"))
        assertEquals(listOf("home [tab, ads]"), changes)

        // A refresh soon after an answered one is skipped unless forced.
        fetcher.refresh(callback, false)
        assertEquals(1, bodies.size)

        answers.add(pull("{\"module_key\":\"home\",\"module_id\":7,\"version\":\"3\",\"nodes\":[{\"node_key\":\"tab\",\"value\":\"1\"}],\"deleted_nodes\":[\"ads\"]}"))
        fetcher.refresh(callback, true)
        val held = bodies[1].getJSONArray("modules").getJSONObject(0)
        assertEquals("home 7 2", "${held.getString("module_key")} ${held.getLong("module_id")} ${held.getString("version")}")
        assertEquals(mapOf("tab" to "1"), storage.getModuleConfig("home"))
        assertEquals("home [ads]", changes.last())
        assertEquals("3", storage.store().get("home")!!.version)

        answers.add(pull(deleted = "[\"home\"]"))
        fetcher.refresh(callback, true)
        assertNull(storage.getModule("home"))
        assertEquals("home [tab]", changes.last())
        assertEquals(emptyMap<String, Any>(), storage.getSnapshot().getModuleMap())
    }

    @Test
    fun aStaleClockIsCorrectedFromThe403AndThePullSentAgain() {
        answers.add(403 to "")
        answers.add(pull("{\"module_key\":\"m\",\"module_id\":1,\"version\":\"1\",\"nodes\":[{\"node_key\":\"k\",\"value\":\"v\"}]}"))
        fetcher.refresh(callback, false)

        assertEquals(2, bodies.size)
        // The server said 5000.000 s; the retry is stamped from that clock, not the device's.
        val retried = stamps[1].toDouble()
        assert(retried >= 5000.0 && retried < 5010.0) { stamps[1] }
        assertEquals("v", storage.getModule("m")!!.getString("k"))
    }

    @Test
    fun anErrorCodeOrBrokenAnswerChangesNothing() {
        answers.add(200 to "{\"code\":5,\"msg\":\"bad app key\"}")
        fetcher.refresh(callback, false)
        answers.add(200 to "{\"code\":0,\"data\":{\"modules\":[{\"version\":\"1\"}]}}")
        fetcher.refresh(callback, false)

        // Failed pulls don't count as answered, so the second refresh was not skipped.
        assertEquals(2, bodies.size)
        assertEquals(emptyList<String>(), changes)
        assertEquals(emptyMap<String, Any>(), storage.store().snapshot())
    }
}
