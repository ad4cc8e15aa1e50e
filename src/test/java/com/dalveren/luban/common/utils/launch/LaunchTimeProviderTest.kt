package com.dalveren.luban.common.utils.launch

import com.dalveren.luban.common.utils.breadcrumbs.BreadCrumbUtils
import com.ixtefen.android.appkit.logging.AppLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LaunchTimeProviderTest {

    @Test
    fun attachInfoStartsTheSessionAndTheBreadcrumbs() {
        LaunchTimeProvider.attachInfo(RuntimeEnvironment.getApplication())
        assertNotNull(AppLogger.sessionId)
        assertTrue(LaunchTimeProvider.LAUNCH_UPTIME_MILLS > 0)
        assertTrue(BreadCrumbUtils.sessionStarted)
        assertTrue(BreadCrumbUtils.snapshot().first().endsWith("session start"))
    }

    @Test
    fun breadcrumbsKeepOnlyTheLatest() {
        BreadCrumbUtils.beginSession()
        repeat(BreadCrumbUtils.MAX_CRUMBS + 5) { BreadCrumbUtils.onForeground("Page$it") }
        val crumbs = BreadCrumbUtils.snapshot()
        assertEquals(BreadCrumbUtils.MAX_CRUMBS, crumbs.size)
        assertTrue(crumbs.last().endsWith("foreground Page${BreadCrumbUtils.MAX_CRUMBS + 4}"))
    }
}
