/*
 * ORMLite row for the sp_action_unread table, keyed by action ID, with an indexed category column.
 */
package com.dalveren.app.database.orm.bean

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "sp_action_unread")
class DBActionUnread(actionId: Long, actionCategory: Int) {
    @DatabaseField(columnName = "ar_cate", index = true)
    private var actionCategory: Int = actionCategory

    @DatabaseField(columnName = "id", id = true, index = true)
    val actionId: Long = actionId

    /**
     * The no-argument constructor lets ORMLite create rows before it fills their fields.
     */
    constructor() : this(0L, 0)

    companion object
}
