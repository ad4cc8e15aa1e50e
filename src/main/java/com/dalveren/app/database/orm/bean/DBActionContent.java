package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The stored content of one notification action, keyed by action id.
 */
@DatabaseTable(tableName = "sp_action_content")
public class DBActionContent {

    @DatabaseField(columnName = "id", id = true, index = true)
    private long id;

    @DatabaseField(columnName = "content")
    private String content;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
