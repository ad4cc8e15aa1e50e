package com.ixtefen.android.appkit.database;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

/**
 * Brings a database from one schema version to newVersion; version 0 means a new database.
 */
public abstract class UpgradeHelper {

    protected final SQLiteDatabase database;
    protected final int newVersion;
    protected final int builderType;

    public UpgradeHelper(SQLiteDatabase database, int newVersion, int builderType) {
        this.database = database;
        this.newVersion = newVersion;
        this.builderType = builderType;
    }

    public abstract void upgrade(ConnectionSource connectionSource, int oldVersion);
}
