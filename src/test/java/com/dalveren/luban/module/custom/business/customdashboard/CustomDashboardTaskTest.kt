package com.dalveren.luban.module.custom.business.customdashboard

import androidx.cardview.AppSessionState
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
        assertEquals(mapOf(1 to 150, 2 to 0, 3 to 30), AppSessionState.f)
        assertEquals("x", AppSessionState.g)
    }

    @Test
    fun randomSamplingMakesEachRateAllOrNothing() {
        CustomDashboardTask(TaskProperty("CUSTOM_DASHBOARD", config = monitor, randomSampling = true)).run()
        assertEquals(100, AppSessionState.f[1])
        assertEquals(0, AppSessionState.f[2])
        assertEquals(true, AppSessionState.f[3] == 0 || AppSessionState.f[3] == 100)
    }
}
