package com.dalveren.luban.module.tcp

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.reporter.ReporterRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TcpTaskProviderTest {

    @Test
    fun theTcpTaskHandsItsConfigToTheReporterRegistry() {
        val counts = mapOf("/api/v4/cart" to 3)
        val provider = TcpTaskProvider(true, CcmsApmConfig.TcpNetworkMonitor(sampleRate = 7, urlWhiteList = counts))

        provider.createTask().run()

        assertEquals("OKTCP", provider.property.name)
        assertTrue(ReporterRegistry.ready)
        assertEquals(7, ReporterRegistry.retryCount)
        assertSame(counts, ReporterRegistry.tagLastTimes)
    }

    @Test
    fun withoutAConfigTheTaskRunsOnTheDefaultOne() {
        val provider = TcpTaskProvider(false, null)

        provider.createTask().run()

        assertTrue(provider.property.config is CcmsApmConfig.TcpNetworkMonitor)
        assertEquals(false, ReporterRegistry.ready)
        assertEquals(0, ReporterRegistry.retryCount)
        assertTrue(ReporterRegistry.tagLastTimes.isEmpty())
    }
}
