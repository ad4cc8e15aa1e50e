package com.dalveren.luban.module.anr.business

import com.dalveren.luban.base.gson.GsonHelper
import com.dalveren.luban.common.model.portal.PortalInfo
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnrConverterTest {

    private val root = Files.createTempDirectory("anr").toFile()

    @Test
    fun reportedDirectoryIsZippedBesideIt() {
        val dir = File(root, "123_M").apply { mkdirs() }
        File(dir, "trace.txt").writeText("main")
        File(dir, "sub").mkdirs()
        File(dir, "sub/maps.txt").writeText("maps")
        val zip = AnrConverter.convertExtraData(dir)!!
        assertEquals(File(root, "123_M.zip"), zip)
        ZipFile(zip).use { z -> assertEquals(setOf("trace.txt", "sub/maps.txt"), z.entries().toList().map { it.name }.toSet()) }
        assertFalse(dir.exists())
    }

    @Test
    fun directoryStillHoldingAJsonReportIsLeft() {
        val dir = File(root, "9_M").apply { mkdirs() }
        File(dir, "report.json").writeText("{}")
        assertNull(AnrConverter.convertExtraData(dir))
        assertTrue(dir.exists())
    }

    @Test
    fun jsonReportMovesUpWithTheExtraInfoMerged() {
        val dir = File(root, "7_M").apply { mkdirs() }
        File(dir, "report.json").writeText("""{"pages":[{"eventId":"e1","state":"fg","detail":{}}]}""")
        File(dir, "extra_info_stub.txt").writeText("""{"isAnr":true}""")
        val (moved, file) = AnrConverter.moveJsonFile(dir)
        assertTrue(moved)
        assertEquals(File(root, "report.json"), file)
        val page = GsonHelper.fromJson(file.readText(), PortalInfo::class.java)!!.pages!![0]
        assertEquals("e1", page.eventId)
        assertEquals(true, page.detail?.importantExtraInfo?.isAnr)
        // The ANR is not a repeat from this process, so the page keeps its state.
        assertEquals("fg", page.state)
        assertFalse(File(dir, "extra_info_stub.txt").exists())
    }
}
