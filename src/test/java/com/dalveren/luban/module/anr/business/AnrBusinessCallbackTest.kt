package com.dalveren.luban.module.anr.business

import com.dalveren.luban.base.filecache.extension.read
import com.dalveren.luban.base.filecache.extension.writeFile
import com.dalveren.luban.common.model.portal.PortalInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class AnrBusinessCallbackTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aSavedBaseInfoFileBecomesTheBusinessPortalInfo() {
        val file = File(folder.root, "anr/base_info.json")
        val saved = PortalInfo().apply { pages = mutableListOf(PortalInfo.Page().apply { eventId = "key1" }) }
        assertTrue(file.writeFile(PortalInfoWriter(saved)))
        val business = AnrBusiness()

        assertTrue(file.read(AnrBusinessCallback(business)))

        assertEquals("key1", business.portalInfo?.pages?.single()?.eventId)
    }

    @Test
    fun aMissingFileReportsTheErrorAndKeepsNoPortalInfo() {
        val business = AnrBusiness()
        val errors = ArrayList<Throwable>()

        assertFalse(File(folder.root, "none.json").read(AnrBusinessCallback(business)) { errors.add(it) })

        assertEquals(1, errors.size)
        assertNull(business.portalInfo)
    }
}
