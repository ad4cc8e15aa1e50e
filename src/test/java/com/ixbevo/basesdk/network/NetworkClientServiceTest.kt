package com.ixbevo.basesdk.network

import com.dalveren.app.application.ShopeeApplication_
import com.dalveren.app.ui.auth2.LaunchTasks
import com.dalveren.arch.network.NetworkServiceFactoryTest
import com.dalveren.core.context.FreshProcess
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.network.gateway.api.GatewayRequest
import com.tencent.mmkv.ShadowMMKV
import java.net.InetAddress
import java.net.ServerSocket
import java.security.MessageDigest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The pay SDK's gateway, as the app's start sets it up, sends its client id (the app key) with each request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopeeApplication_::class, shadows = [ShadowMMKV::class, ShadowMMKV.ShadowReLinker::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class NetworkClientServiceTest {

    @Before
    @After
    fun freshProcess() = FreshProcess.reset()

    @Test
    fun requestsCarryTheHashOfTheAppVersionAsClientId() {
        RuntimeEnvironment.getApplication()
        LaunchTasks.await()
        val headers = ArrayList<String>()
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val peer = NetworkServiceFactoryTest.serveOnce(server, "", "{}", headers)
            val request = GatewayRequest.Builder<String>()
            request.url = "http://127.0.0.1:${server.localPort}/x"
            request.body = mapOf("a" to "1")
            request.responseType = String::class.java
            NetworkClient().module.enqueue(request.build())
            peer.join()
        }
        val appVersion = BaseSdk.getSdkInfoProvider().getApplicationInfo().appVersion
        val sha256 = MessageDigest.getInstance("SHA-256").digest(appVersion.toByteArray())
            .joinToString("") { "%02x".format(it) }
        val meta = headers.single { it.startsWith("meta: ") }
        assertTrue(meta, meta.contains("\"clientId\":\"$sha256\""))
    }
}
