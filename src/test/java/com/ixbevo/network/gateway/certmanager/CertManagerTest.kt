package com.ixbevo.network.gateway.certmanager

import com.ixbevo.network.config.ConfigProvider
import com.ixbevo.network.config.HostConfig
import com.ixbevo.network.config.HostPinRule
import com.ixbevo.network.config.HostPinning
import com.ixbevo.network.config.NetworkConfigService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class CertManagerTest {

    private fun managerWith(pinning: HostPinning?): CertManager {
        val manager = CertManager.getInstance()
        manager.configService = NetworkConfigService(object : ConfigProvider {
            override fun getServerCertConfig(): HostPinning? = pinning
            override fun getAppCertConfig(): HostConfig? = null
            override fun refresh() {}
        })
        CertManager.initialized = false
        return manager
    }

    @Test
    fun trustManagersFollowThePinnedHostsInRuleOrder() {
        val pinning = HostPinning(listOf(
            HostPinRule(listOf("a.example", "b.example"), listOf("sha256/AAAA")),
            HostPinRule(listOf("c.example"), listOf("BBBB")),
        ))
        val hosts = managerWith(pinning).provideX509TrustManagerList().map { it.first }
        assertEquals(listOf("a.example", "b.example", "c.example"), hosts)
        assertTrue(CertManager.initialized)
    }

    @Test
    fun aCallerDuringTheFirstLoadWaitsForItsPins() {
        val loading = CountDownLatch(1)
        val release = CountDownLatch(1)
        val manager = CertManager.getInstance()
        manager.configService = NetworkConfigService(object : ConfigProvider {
            override fun getServerCertConfig(): HostPinning? {
                loading.countDown()
                release.await()
                return HostPinning(listOf(HostPinRule(listOf("a.example"), listOf("sha256/AAAA"))))
            }
            override fun getAppCertConfig(): HostConfig? = null
            override fun refresh() {}
        })
        CertManager.initialized = false

        val first = thread { manager.ensureInitialized() }
        loading.await()
        var hosts: List<String>? = null
        val second = thread { hosts = manager.provideX509TrustManagerList().map { it.first } }
        while (second.isAlive && second.state != Thread.State.BLOCKED) {
            Thread.sleep(1)
        }
        release.countDown()
        first.join()
        second.join()

        assertEquals(listOf("a.example"), hosts)
    }
}
