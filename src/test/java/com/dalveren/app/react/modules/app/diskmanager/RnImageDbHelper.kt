package com.dalveren.app.react.modules.app.diskmanager

import android.database.sqlite.SQLiteDatabase
import com.dalveren.app.database.orm.bean.DBRNImage
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import org.robolectric.RuntimeEnvironment

/** A test database holding only the React Native image table. */
class RnImageDbHelper(name: String) : DatabaseHelper(RuntimeEnvironment.getApplication(), name, 1) {
    override fun onCreate(database: SQLiteDatabase?, connectionSource: ConnectionSource?) {
        TableUtils.createTable(connectionSource, DBRNImage::class.java)
    }

    override fun onUpgrade(database: SQLiteDatabase?, connectionSource: ConnectionSource?, oldVersion: Int, newVersion: Int) {
    }
}
