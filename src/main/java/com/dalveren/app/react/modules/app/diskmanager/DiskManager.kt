package com.dalveren.app.react.modules.app.diskmanager

import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.database.orm.dao.RNImageDao
import java.sql.SQLException

/**
 * Keeps the React Native image folder: each image's last use is recorded in the app database, and
 * [DiskCleanTask] removes those unused for longer than the config allows.
 */
class DiskManager(val config: DiskConfig) {

    val directoryPath: String
        get() = config.directoryPath

    @Volatile
    private var imageDao: RNImageDao? = null

    /** The image table, opened on the app database on first use; null while no database is open. */
    val daoHelper: RNImageDao?
        get() {
            imageDao?.let { return it }
            val helper = DatabaseManager.getInstance().databaseHelper ?: return null
            return try {
                RNImageDao(helper).also { imageDao = it }
            } catch (e: SQLException) {
                null
            }
        }
}
