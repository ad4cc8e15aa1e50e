package com.dalveren.app.database.orm.dao;

import com.dalveren.app.database.orm.bean.DBActionUnread;
import com.ixtefen.android.appkit.database.DatabaseHelper;

import java.sql.SQLException;

/** The action-required unread table: one row per unread action id, with its category. */
public final class ActionUnreadDao extends OrmDao<DBActionUnread, Long> {

    public ActionUnreadDao(DatabaseHelper helper) throws SQLException {
        super(helper, DBActionUnread.class);
    }
}
