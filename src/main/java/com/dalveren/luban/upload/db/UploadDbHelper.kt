package com.dalveren.luban.upload.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The database of the pending file uploads. */
class UploadDbHelper(context: Context?, name: String, version: Int) :
    SQLiteOpenHelper(context, name, null, version) {

    val taskInfoTable = TaskInfoTable(this)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(TaskInfoTable.CREATE_SQL)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS ${TaskInfoTable.TABLE}")
        onCreate(db)
    }
}
