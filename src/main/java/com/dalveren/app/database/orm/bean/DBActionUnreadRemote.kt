/*
 * ORMLite row for sp_action_unread_remote: an ID primary key and an indexed category, both zero
 * until ORMLite fills them.
 */
package com.dalveren.app.database.orm.bean

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "sp_action_unread_remote")
class DBActionUnreadRemote {
    @DatabaseField(columnName = "id", id = true, index = true)
    private val unreadId: Long = 0

    @DatabaseField(columnName = "ar_cate", index = true)
    private var actionCategory: Int = 0

    companion object
}
