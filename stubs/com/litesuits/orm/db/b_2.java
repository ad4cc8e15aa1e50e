package com.litesuits.orm.db;

import android.content.Context;

/** Stands in for the litesuits ORM database config (not served): file name, version, upgrade hook. */
public class b_2 {
    public Context a;
    public String c;
    /** Database version. */
    public int d = 1;
    /** Called when the stored version differs from {@link #d}; may be null. */
    public OnUpdateListener e;

    public b_2(Context context, String dbName) {
        this.a = context;
        this.c = dbName;
    }

    public interface OnUpdateListener {
        void onUpdate(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
