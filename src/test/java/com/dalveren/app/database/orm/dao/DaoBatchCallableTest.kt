package com.dalveren.app.database.orm.dao

import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.database.orm.bean.DBRNImage
import com.dalveren.app.react.modules.app.diskmanager.DiskConfig
import com.dalveren.app.react.modules.app.diskmanager.DiskManager
import com.dalveren.app.react.modules.app.diskmanager.RnImageDbHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DaoBatchCallableTest {

    @After
    fun tearDown() {
        DatabaseManager.instance = null
    }

    @Test
    fun recordsNewImagesAndRefreshesKnownOnes() {
        DatabaseManager.getInstance().databaseHelper = RnImageDbHelper("rn_image_batch_test.db")
        val dao = DiskManager(DiskConfig("images", 0L)).daoHelper!!.dao
        dao.create(DBRNImage("a.png", 1L))

        dao.callBatchTasks(DaoBatchCallable(arrayListOf(DBRNImage("a.png", 5L), DBRNImage("b.png", 5L)), dao))
        dao.callBatchTasks(DaoBatchCallable(null, dao))

        assertEquals(
            listOf("a.png" to 5L, "b.png" to 5L),
            dao.queryForAll().map { it.name to it.lastAccessTime }.sortedBy { it.first }
        )
    }
}
