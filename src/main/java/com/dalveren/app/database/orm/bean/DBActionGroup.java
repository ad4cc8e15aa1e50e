package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One group of notification actions, keyed by group id.
 */
@DatabaseTable(tableName = "sp_action_group")
public class DBActionGroup {

    @DatabaseField(columnName = "id", id = true, index = true)
    private long id;

    public long getId() {
        return id;
    }
}
