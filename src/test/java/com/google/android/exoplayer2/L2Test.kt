package com.google.android.exoplayer2

import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.threads.ErrorReporter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class L2Test {

    @After
    fun reset() {
        AppContextHolder.debugMode = false
        ErrorReporter.handler = null
        AppContextHolder.appContext = null
    }

    @Test
    fun longitudeHeaderIsZeroWithoutALocation() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        // No location permission is granted, so there is no last fix.
        assertEquals("0.0", l2.LONGITUDE_PROVIDER.value)
    }

    @Test
    fun debugBuildsRethrowReportedErrors() {
        ErrorReporter.handler = l2.ERROR_HANDLER
        AppContextHolder.debugMode = true
        val error = IllegalStateException("boom")
        try {
            ErrorReporter.report(error)
            fail("debug builds must rethrow")
        } catch (e: ErrorReporter.ReportedException) {
            assertSame(error, e.cause)
        }
    }

    @Test
    fun releaseBuildsSwallowReportedErrors() {
        ErrorReporter.handler = l2.ERROR_HANDLER
        ErrorReporter.report(IllegalStateException("boom"))
    }
}
