package com.dalveren.app.safemode.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class CrashReportUtilTest {

    private fun crash(vararg frames: Pair<String, String>): Throwable = RuntimeException("boom").apply {
        stackTrace = frames.map { StackTraceElement(it.first, it.second, "F.kt", 10) }.toTypedArray()
    }

    /** Builds that only renumber anonymous classes give the same digest; matchLines limits the frames. */
    @Test
    fun digestIgnoresAnonymousNumbersAndStopsAtMatchLines() {
        val first = crash("a.Home\$1" to "run", "a.Loader" to "load", "a.Main" to "start")
        val rebuilt = crash("a.Home\$3" to "run", "a.Loader" to "load", "a.Other" to "go")
        assertEquals(CrashReportUtil.stackMd5(first, 2), CrashReportUtil.stackMd5(rebuilt, 2))
        assertNotEquals(CrashReportUtil.stackMd5(first, 3), CrashReportUtil.stackMd5(rebuilt, 3))
        assertEquals(CrashReportUtil.stackMd5(first, 0), CrashReportUtil.stackMd5(first, 99))
    }
}
