package com.litesuits.orm;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.b_2;

/** Stands in for the litesuits ORM base (not served): opens the configured SQLite database. */
public abstract class a_2 {
    protected final b_2 config;
    private final SQLiteOpenHelper helper;

    protected a_2(final b_2 config) {
        this.config = config;
        this.helper = new SQLiteOpenHelper(config.a, config.c, null, config.d) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (config.e != null) {
                    config.e.onUpdate(db, oldVersion, newVersion);
                }
            }
        };
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }
}
