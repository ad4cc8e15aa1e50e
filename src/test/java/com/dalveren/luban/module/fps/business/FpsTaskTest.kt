package com.dalveren.luban.module.fps.business

import android.app.Activity
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FpsTaskTest {

    @Test
    fun sampledTaskMeasuresShownTabButNotTransparentOnes() {
        val task = FpsTaskProvider(true, CcmsApmConfig.UiMonitor(100, listOf("feed"))).createTask() as FpsTask
        task.run()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        task.handleTabShow(activity, PageTracking { PageTrackingInfo("dialog", true) })
        assertNull(task.tabPageId)

        task.handleTabShow(activity, PageTracking { PageTrackingInfo("home", false) })
        assertEquals("home", task.tabPageId)
        assertTrue(task.isTrackedPage(activity, PageTracking { PageTrackingInfo("home", false) }))
        assertTrue(task.sampledScenarios.contains("feed"))
    }
}
