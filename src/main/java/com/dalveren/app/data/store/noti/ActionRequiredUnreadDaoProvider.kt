/*
 * Supplies the action-required unread DAO by looking it up in DatabaseManager's daoMap under a
 * fixed key. A missing entry gives null, and an entry of another type makes the cast throw. The
 * companion holds one shared instance.
 */
package com.dalveren.app.data.store.noti

import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.database.orm.dao.ActionRequiredUnreadRemoteDao

class ActionRequiredUnreadDaoProvider : Function0<ActionRequiredUnreadRemoteDao?> {
    override fun invoke(): ActionRequiredUnreadRemoteDao? {
        return DatabaseManager.getInstance().daoMap["ACTION_REQUIRED_UNREAD_REMOTE_DAO"] as ActionRequiredUnreadRemoteDao?
    }

    companion object {
        val instance = ActionRequiredUnreadDaoProvider()
    }
}
