package com.dalveren.app.database.orm.dao;

import com.dalveren.app.database.orm.bean.DBActionUnreadRemote;
import com.ixtefen.android.appkit.database.DatabaseHelper;

import java.sql.SQLException;

public final class ActionRequiredUnreadRemoteDao extends OrmDao<DBActionUnreadRemote, Long> {

    public ActionRequiredUnreadRemoteDao(DatabaseHelper helper) throws SQLException {
        super(helper, DBActionUnreadRemote.class);
    }
}
