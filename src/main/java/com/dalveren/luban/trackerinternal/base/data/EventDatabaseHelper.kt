package com.dalveren.luban.trackerinternal.base.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The monitor's event cache: table "event" (ID, CREATED_AT millis, VALUE text, TYPE). */
class EventDatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS event (ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "CREATED_AT INTEGER NOT NULL, VALUE TEXT NOT NULL, TYPE INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS event")
        onCreate(db)
    }

    companion object {
        const val DB_NAME = "luban_tracker_event.db"
        const val DB_VERSION = 1
    }
}
