package com.ixbevo.scan.protocol

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ScanReporterTest {

    @Test
    fun reportsTheSessionTimingOnceWithPausesAndFailure() {
        val heard = mutableListOf<ScanTimingData>()
        val reporter = ScanReporter(object : ScanTimingListener {
            override fun onScanFinish(timing: ScanTimingData) {
                heard += timing
            }
        })
        assertEquals(-1L, reporter.session.openCameraTime)

        reporter.recordStartTime()
        reporter.incrementCount()
        reporter.onScanFailed(14)
        reporter.report()
        reporter.report()

        val timing = heard.single()
        assertTrue(timing.openCameraTime > 0)
        assertTrue(timing.finishScanTime >= timing.openCameraTime)
        assertEquals(2, timing.pauseNum)
        assertEquals(14, timing.scanError)
    }
}
