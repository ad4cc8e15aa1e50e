package com.dalveren.app.util.device.memory

import com.dalveren.luban.common.utils.context.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RamMonitorTest {
    @Before
    fun setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        MemoryFileManager.getFile().delete()
    }

    @Test
    fun eachSampleAddsAJournalLineAndTheReportConsumesTheJournal() {
        val start = (System.currentTimeMillis() / 1000).toInt()
        RamMonitor.MonitorTask(start).run()
        RamMonitor.MonitorTask(start).run()

        val lines = MemoryFileManager.getFile().readLines()
        assertEquals(2, lines.size)
        assertEquals(3, lines[0].split(',').size)

        RamReporter.ReportTask().run()
        assertFalse(MemoryFileManager.getFile().exists())
    }
}
