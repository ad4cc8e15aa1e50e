package com.ixtefen.android.appkit.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

/**
 * Creating and upgrading the schema are both left to the subclass's UpgradeHelper: a new
 * database is upgraded from version 0.
 */
public abstract class BaseDatabaseHelper extends DatabaseHelper {

    protected final DatabaseConfig config;
    protected final int databaseVersion;

    public BaseDatabaseHelper(Context context, String databaseName, DatabaseConfig config, int databaseVersion) {
        super(context, databaseName, databaseVersion);
        this.config = config;
        this.databaseVersion = databaseVersion;
    }

    public abstract UpgradeHelper __createUpgradeHelper(SQLiteDatabase database, int newVersion, int builderType);

    /**
     * Opens the database, which creates or upgrades it first when needed.
     */
    public void init() {
        getWritableDatabase();
    }

    private int builderType() {
        return config != null ? config.builderType : 0;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        __createUpgradeHelper(database, databaseVersion, builderType()).upgrade(connectionSource, 0);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        __createUpgradeHelper(database, newVersion, builderType()).upgrade(connectionSource, oldVersion);
    }
}
