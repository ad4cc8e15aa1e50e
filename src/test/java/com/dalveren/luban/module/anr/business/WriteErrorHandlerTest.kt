package com.dalveren.luban.module.anr.business

import com.dalveren.luban.report.AnrReport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WriteErrorHandlerTest {

    @Test
    fun aWriteErrorFinishesTheReportAsFailedWithTheReason() {
        val finished = ArrayList<Pair<Boolean, String>>()
        val report = object : AnrReport {
            override fun finish(success: Boolean, message: String) {
                finished.add(success to message)
            }
        }

        WriteErrorHandler(report).invoke(java.io.IOException("disk full"))

        assertEquals(listOf(false to "Write file error. Exception: disk full"), finished)
    }
}
