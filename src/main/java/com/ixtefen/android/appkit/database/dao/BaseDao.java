package com.ixtefen.android.appkit.database.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Holds the ORMLite Dao of one table of the helper's database.
 */
public class BaseDao<T, ID> {

    private final Dao<T, ID> dao;

    public BaseDao(DatabaseHelper helper, Class<T> dataClass) throws SQLException {
        this.dao = helper.getDao(dataClass);
    }

    public Dao<T, ID> getDao() {
        return dao;
    }
}
