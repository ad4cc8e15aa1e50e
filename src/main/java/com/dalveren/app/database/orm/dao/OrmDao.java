package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;

import java.sql.SQLException;

/**
 * A table of the app database, kept by DatabaseManager under its DAO key.
 */
public class OrmDao<T, ID> extends BaseDao<T, ID> {

    public OrmDao(DatabaseHelper helper, Class<T> dataClass) throws SQLException {
        super(helper, dataClass);
    }
}
