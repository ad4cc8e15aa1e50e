package com.dalveren.szconfigurationcenter

import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.app.ui.auth2.LaunchTasks
import com.dalveren.core.context.FreshProcess
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.ShadowMMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/** The configuration centre, started with the app, fetches its config from a server on this machine (setting "mms.url.sszcdn"). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class SSZContentProviderTest {
    private lateinit var server: HttpServer
    private val config = "{\"config\":{\"update_interval\":60000}}"

    @Before
    fun start() {
        FreshProcess.reset()
        SSZConfigManager.instance = null
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/sszsdkconfig/live_TH") { exchange ->
            val body = config.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("mms.url.sszcdn", "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("mms.url.sszcdn")
        SSZConfigManager.instance = null
        ConfigUtils.configHolder = null
        FreshProcess.reset()
    }

    @Test
    fun theStartedCentreFetchesItsConfigAndCachesIt() {
        LaunchTasks.await()
        Robolectric.setupContentProvider(SSZContentProvider::class.java)

        val manager = SSZConfigManager.instance
        for (i in 0 until 200) {
            if (manager.configData != null) break
            Thread.sleep(50)
        }

        assertEquals(60000L, manager.configData.updateInterval)
        val cached = File(RuntimeEnvironment.getApplication().filesDir, "sszcdn/live_TH/sszsdkconfig")
        assertTrue(cached.exists())
        assertEquals(config, cached.readText())
    }
}
