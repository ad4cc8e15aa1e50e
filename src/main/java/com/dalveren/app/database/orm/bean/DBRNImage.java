package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One image file of the React Native image folder, keyed by file name, with the time it was last
 * seen in use.
 */
@DatabaseTable(tableName = "sp_rn_image")
public class DBRNImage {

    @DatabaseField(columnName = "name", id = true, index = true)
    private String name;

    @DatabaseField(columnName = "last_access_time")
    private long lastAccessTime;

    public DBRNImage() {
    }

    public DBRNImage(String name, long lastAccessTime) {
        this.name = name;
        this.lastAccessTime = lastAccessTime;
    }

    public String getName() {
        return name;
    }

    public long getLastAccessTime() {
        return lastAccessTime;
    }
}
