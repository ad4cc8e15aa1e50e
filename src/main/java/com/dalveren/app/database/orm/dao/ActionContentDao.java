package com.dalveren.app.database.orm.dao;

import com.dalveren.app.database.orm.bean.DBActionContent;
import com.ixtefen.android.appkit.database.DatabaseHelper;

import java.sql.SQLException;

public final class ActionContentDao extends OrmDao<DBActionContent, Long> {

    public ActionContentDao(DatabaseHelper helper) throws SQLException {
        super(helper, DBActionContent.class);
    }
}
