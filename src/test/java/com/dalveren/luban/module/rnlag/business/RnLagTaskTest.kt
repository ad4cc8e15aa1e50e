package com.dalveren.luban.module.rnlag.business

import android.app.Activity
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RnLagTaskTest {

    private fun runTask(rate: Int): RnLagTask =
        (RnLagTaskProvider(true, CcmsApmConfig.RNLagMonitor(rate)).createTask() as RnLagTask).apply { run() }

    @Test
    fun shownPageIsMeasuredUntilItsReport() {
        val task = runTask(100)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = PageTracking { PageTrackingInfo("rn/home", false) }

        task.recordPage(activity, page)
        val monitor = task.monitor!!
        monitor.start(activity, task.getPageName(activity))
        val info = monitor.report(activity, fromPage = "rn/cart")

        assertTrue(task.matchesTabHide(activity, page))
        assertNotNull(info)
        assertEquals("rn/home", info!!.pageName)
        assertEquals("rn/cart", info.fromPage)
        assertFalse(monitor.running)
        // a second report of the same page finds no measure running
        assertNull(monitor.report(activity, fromPage = "rn/cart"))
    }

    @Test
    fun unsampledTaskHasNoMonitor() {
        val task = runTask(0)

        assertFalse(task.enabled)
        assertNull(task.monitor)
    }
}
