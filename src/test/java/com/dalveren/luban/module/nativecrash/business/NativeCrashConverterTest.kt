package com.dalveren.luban.module.nativecrash.business

import com.dalveren.luban.base.gson.GsonHelper
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.portal.PortalApi
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NativeCrashConverterTest {

    private val converted = ArrayList<Pair<String, String>>()
    private val api = object : PortalApi {
        override fun onConvertHistory(path: String, eventId: String) {
            converted.add(path to eventId)
        }
    }
    private lateinit var crashRoot: File
    private lateinit var reportDir: File

    @Before
    fun setUp() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        crashRoot = File(NativeCrashConfig.instance().crashDir()).apply { deleteRecursively(); mkdirs() }
        reportDir = Files.createTempDirectory("reports").toFile()
    }

    @Test
    fun aCrashOfAnEarlierRunBecomesAReportNamedByItsEventIdAndItsDirectoryGoes() {
        val crash = File(crashRoot, "crash_1").apply { mkdirs() }
        val portal = PortalInfo().apply { pages = mutableListOf(PortalInfo.Page().apply { eventId = "42" }) }
        File(crash, "crash_1.json").writeText(GsonHelper.toJson(portal)!!)
        File(crash, "log_fd_memory.txt").writeText("tombstone")

        NativeCrashConverter.convertHistoryReports(reportDir.path, api)

        val report = File(reportDir, "crash_1_42_M.json")
        assertEquals(listOf(report.path to "42"), converted)
        assertEquals("42", GsonHelper.fromJson(report.readText(), PortalInfo::class.java)?.pages?.get(0)?.eventId)
        assertFalse(crash.exists())
    }

    @Test
    fun aCrashDirectoryWithoutItsPortalJsonIsLeftForLater() {
        val crash = File(crashRoot, "crash_2").apply { mkdirs() }
        File(crash, "log_fd_memory.txt").writeText("tombstone")

        NativeCrashConverter.convertHistoryReports(reportDir.path, api)

        assertTrue(converted.isEmpty())
        assertTrue(crash.exists())
    }
}
