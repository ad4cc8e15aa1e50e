package com.dalveren.app.database.orm.dao;

import com.dalveren.app.database.orm.bean.DBRNImage;
import com.ixtefen.android.appkit.database.DatabaseHelper;

import java.sql.SQLException;

public final class RNImageDao extends OrmDao<DBRNImage, String> {

    public RNImageDao(DatabaseHelper helper) throws SQLException {
        super(helper, DBRNImage.class);
    }
}
