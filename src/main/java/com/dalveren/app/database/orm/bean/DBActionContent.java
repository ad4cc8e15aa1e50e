package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The stored content of one notification action, keyed by action id: its content as UTF-8
 * bytes, and its extra data.
 */
@DatabaseTable(tableName = "sp_action_content")
public class DBActionContent {

    @DatabaseField(columnName = "id", id = true, index = true)
    private long id;

    @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
    private byte[] content;

    @DatabaseField(columnName = "extra_data")
    private String extraData;

    public long getId() {
        return id;
    }

    public byte[] getContentBytes() {
        return content;
    }

    public String getExtraData() {
        return extraData;
    }
}
