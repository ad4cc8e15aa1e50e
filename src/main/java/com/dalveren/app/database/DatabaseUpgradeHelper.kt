package com.dalveren.app.database

import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.appkit.database.UpgradeHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import com.dalveren.app.database.orm.bean.DBActionContent
import com.dalveren.app.database.orm.bean.DBActionGroup
import com.dalveren.app.database.orm.bean.DBActionUnread
import com.dalveren.app.database.orm.bean.DBActionUnreadRemote
import com.dalveren.app.database.orm.bean.DBContactInfo
import com.dalveren.app.database.orm.bean.DBRNImage
import com.dalveren.app.database.orm.bean.DBUserInfo

/**
 * Brings the app database to the current schema: every app table that is missing is created, so
 * a new database (version 0) and an older one end with the same tables.
 */
class DatabaseUpgradeHelper(database: SQLiteDatabase?, newVersion: Int, builderType: Int) :
    UpgradeHelper(database, newVersion, builderType) {

    override fun upgrade(connectionSource: ConnectionSource, oldVersion: Int) {
        for (table in TABLES) {
            TableUtils.createTableIfNotExists(connectionSource, table)
        }
    }

    companion object {
        private val TABLES = listOf(
            DBActionContent::class.java,
            DBActionGroup::class.java,
            DBActionUnread::class.java,
            DBActionUnreadRemote::class.java,
            DBContactInfo::class.java,
            DBRNImage::class.java,
            DBUserInfo::class.java
        )
    }
}
