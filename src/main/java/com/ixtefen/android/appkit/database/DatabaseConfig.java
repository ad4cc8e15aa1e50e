package com.ixtefen.android.appkit.database;

/**
 * How a database is built: builderType is handed to each UpgradeHelper.
 */
public class DatabaseConfig {

    public final int builderType;

    public DatabaseConfig(int builderType) {
        this.builderType = builderType;
    }
}
