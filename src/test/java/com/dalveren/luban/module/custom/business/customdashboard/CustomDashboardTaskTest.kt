package com.dalveren.luban.module.custom.business.customdashboard

import androidx.cardview.a_2
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.TaskProperty
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomDashboardTaskTest {

    private val monitor = CcmsApmConfig.CustomDashboardMonitor(
        listOf(CcmsApmConfig.EventSampleRate(1, 150), CcmsApmConfig.EventSampleRate(2, 0), CcmsApmConfig.EventSampleRate(3, 30))
    )

    @Test
    fun ratesArePublishedByEventType() {
        CustomDashboardTask(TaskProperty("CUSTOM_DASHBOARD", config = monitor, extra = "x")).run()
        assertEquals(mapOf(1 to 150, 2 to 0, 3 to 30), a_2.f)
        assertEquals("x", a_2.g)
    }

    @Test
    fun randomSamplingMakesEachRateAllOrNothing() {
        CustomDashboardTask(TaskProperty("CUSTOM_DASHBOARD", config = monitor, randomSampling = true)).run()
        assertEquals(100, a_2.f[1])
        assertEquals(0, a_2.f[2])
        assertEquals(true, a_2.f[3] == 0 || a_2.f[3] == 100)
    }
}
