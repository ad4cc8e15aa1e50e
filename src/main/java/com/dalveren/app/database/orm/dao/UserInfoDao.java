package com.dalveren.app.database.orm.dao;

import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.ixtefen.android.appkit.database.DatabaseHelper;

import java.sql.SQLException;

public final class UserInfoDao extends OrmDao<DBUserInfo, Long> {

    public UserInfoDao(DatabaseHelper helper) throws SQLException {
        super(helper, DBUserInfo.class);
    }
}
