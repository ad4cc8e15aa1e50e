package com.ixbevo.network.gateway.interceptor.impl

import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.app.ui.auth2.LaunchTasks
import com.dalveren.arch.network.NetworkServiceFactoryTest
import com.dalveren.core.context.FreshProcess
import com.ixbevo.network.gateway.api.GatewayEnvironment
import com.ixbevo.network.gateway.api.LogListener
import com.ixbevo.network.gateway.api.GatewayRequest
import com.ixbevo.network.gateway.engine.EngineFactory
import com.ixbevo.network.gateway.engine.HttpEngine
import com.ixbevo.network.gateway.internal.RequestTask
import com.ixbevo.network.gateway.manager.RequestManager
import com.ixbevo.network.gateway.util.GatewayLogger
import com.tencent.mmkv.ShadowMMKV
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** A debug gateway's engine logs each call and its answer through its LogInterceptor; a release one logs none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class LogInterceptorTest {

    @Before
    @After
    fun freshProcess() = FreshProcess.reset()

    private fun engine(debug: Boolean): HttpEngine {
        val manager = RequestManager(RequestManager.Builder().apply { context = RuntimeEnvironment.getApplication() })
        val environment = object : GatewayEnvironment {
            override fun isDebug() = debug
            override fun release() {}
        }
        return EngineFactory.create(environment, manager, null, null, null) as HttpEngine
    }

    @Test
    fun aDebugGatewayCallIsLoggedWithItsAnswer() {
        // the app's start sets the gateway's config up, which the log reads its privacy paths from
        RuntimeEnvironment.getApplication()
        LaunchTasks.await()
        val logs = ArrayList<String>()
        val before = GatewayLogger.logListener
        GatewayLogger.logListener = object : LogListener {
            override fun warn(tag: String?, throwable: Throwable) {}
            override fun error(tag: String?, throwable: Throwable) {}
            override fun d(tag: String?, message: String?) {}
            override fun e(tag: String?, message: String?) {}
            override fun i(tag: String?, message: String?) { logs.add("$tag $message") }
            override fun v(tag: String?, message: String?) {}
            override fun w(tag: String?, message: String?) {}
        }
        try {
            assertNull(engine(false).logInterceptor)
            val engine = engine(true)
            ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
                val peer = NetworkServiceFactoryTest.serveOnce(server, "", "{\"ok\":1}", ArrayList())
                val request = GatewayRequest.Builder<String>().apply {
                    url = "http://127.0.0.1:${server.localPort}/x"
                    body = mapOf("a" to "1")
                    responseType = String::class.java
                }.build()
                RequestTask(engine, engine.client, engine.environment, engine.requestManager, request).execute()
                peer.join()
            }
            val sent = logs.single { it.contains("SpGateway Request@") }
            assertTrue(sent, sent.startsWith("spgateway-NetLog") && sent.contains("---- Header Start ----") && sent.contains("\"a\":\"1\""))
            val answer = logs.single { it.contains("SpGateway Response@") }
            assertTrue(answer, answer.contains("statusCode: 200") && answer.contains("{\"ok\":1}"))
        } finally {
            GatewayLogger.logListener = before
        }
    }
}
