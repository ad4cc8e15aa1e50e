package com.dalveren.luban.module.launch2.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchInfoTest {

    @Test
    fun onlyTheFirstExtraInfoAfterTheLaunchIdCarriesItAndAReportGetsBoth() {
        LaunchInfo.launchId = ""
        LaunchInfo.setExtraInfo1(mapOf("a" to 1))
        val first = LaunchInfo.extraInfo1!!
        assertEquals(LaunchInfo.launchId, first.eventId)

        LaunchInfo.setExtraInfo1(mapOf("b" to 2))
        assertEquals("", LaunchInfo.extraInfo1!!.eventId)

        LaunchInfo.setExtraInfo2(mapOf("c" to 3))
        assertEquals(LaunchInfo.launchId, LaunchInfo.extraInfo2!!.eventId)

        val report = Launch2Info()
        LaunchInfo.attachExtraInfo(report)
        assertSame(LaunchInfo.extraInfo1, report.extraInfo1)
        assertSame(LaunchInfo.extraInfo2, report.extraInfo2)

        LaunchInfo.setExtraInfo1(emptyMap())
        assertNull(LaunchInfo.extraInfo1)
    }
}
