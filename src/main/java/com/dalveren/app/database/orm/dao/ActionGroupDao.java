package com.dalveren.app.database.orm.dao;

import com.dalveren.app.database.orm.bean.DBActionGroup;
import com.ixtefen.android.appkit.database.DatabaseHelper;

import java.sql.SQLException;

public final class ActionGroupDao extends OrmDao<DBActionGroup, Long> {

    public ActionGroupDao(DatabaseHelper helper) throws SQLException {
        super(helper, DBActionGroup.class);
    }
}
