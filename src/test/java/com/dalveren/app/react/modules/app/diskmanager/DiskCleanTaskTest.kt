package com.dalveren.app.react.modules.app.diskmanager

import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.database.orm.bean.DBRNImage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DiskCleanTaskTest {

    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun tearDown() {
        DatabaseManager.instance = null
    }

    @Test
    fun removesImagesUnusedLongerThanMaxAge() {
        DatabaseManager.getInstance().databaseHelper = RnImageDbHelper("rn_image_test.db")
        val dir = folder.newFolder("images")
        val old = File(dir, "old.png").apply { writeText("o") }
        val recent = File(dir, "recent.png").apply { writeText("r") }
        val manager = DiskManager(DiskConfig(dir.path, 1000L))
        val dao = manager.daoHelper!!.dao
        val now = 10_000L
        dao.create(DBRNImage(old.name, now - 1001L))
        dao.create(DBRNImage(recent.name, now - 1000L))

        DiskCleanTask(manager, now).run()

        assertFalse(old.exists())
        assertTrue(recent.exists())
        assertEquals(listOf(recent.name), dao.queryForAll().map { it.name })
    }

    @Test
    fun keepsFilesWhenNoDatabaseIsOpen() {
        val dir = folder.newFolder("images")
        val file = File(dir, "a.png").apply { writeText("a") }

        DiskCleanTask(DiskManager(DiskConfig(dir.path, 0L)), Long.MAX_VALUE).run()

        assertTrue(file.exists())
    }
}
