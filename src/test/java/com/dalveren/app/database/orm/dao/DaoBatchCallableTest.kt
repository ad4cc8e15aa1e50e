package com.dalveren.app.database.orm.dao

import android.database.sqlite.SQLiteDatabase
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.database.orm.bean.DBRNImage
import com.dalveren.app.react.modules.app.diskmanager.DiskConfig
import com.dalveren.app.react.modules.app.diskmanager.DiskManager
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DaoBatchCallableTest {

    private class ImageDbHelper : DatabaseHelper(RuntimeEnvironment.getApplication(), "rn_image_batch_test.db", 1) {
        override fun onCreate(database: SQLiteDatabase?, connectionSource: ConnectionSource?) {
            TableUtils.createTable(connectionSource, DBRNImage::class.java)
        }

        override fun onUpgrade(database: SQLiteDatabase?, connectionSource: ConnectionSource?, oldVersion: Int, newVersion: Int) {
        }
    }

    @After
    fun tearDown() {
        DatabaseManager.instance = null
    }

    @Test
    fun recordsNewImagesAndRefreshesKnownOnes() {
        DatabaseManager.getInstance().databaseHelper = ImageDbHelper()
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
