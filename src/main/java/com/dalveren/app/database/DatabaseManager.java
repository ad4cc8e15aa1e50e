package com.dalveren.app.database;

import com.dalveren.app.database.orm.dao.ActionContentDao;
import com.dalveren.app.database.orm.dao.ActionGroupDao;
import com.dalveren.app.database.orm.dao.ActionRequiredUnreadRemoteDao;
import com.dalveren.app.database.orm.dao.ActionUnreadDao;
import com.dalveren.app.database.orm.dao.UserInfoDao;
import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app database and its DAOs by key. init() opens the DAOs on the helper; clearCache() drops
 * them (on logout), and a null instance makes getInstance() start a new manager.
 */
public final class DatabaseManager {

    public static volatile DatabaseManager instance;

    public DatabaseHelper databaseHelper;

    private final Map<String, BaseDao> daoMap = new ConcurrentHashMap<>();

    public static DatabaseManager getInstance() {
        DatabaseManager manager = instance;
        if (manager == null) {
            synchronized (DatabaseManager.class) {
                manager = instance;
                if (manager == null) {
                    manager = new DatabaseManager();
                    instance = manager;
                }
            }
        }
        return manager;
    }

    public void init(DatabaseHelper helper) throws SQLException {
        this.databaseHelper = helper;
        daoMap.put("ACTION_CONTENT_DAO", new ActionContentDao(helper));
        daoMap.put("ACTION_GROUP_DAO", new ActionGroupDao(helper));
        daoMap.put("ACTION_REQUIRED_UNREAD_REMOTE_DAO", new ActionRequiredUnreadRemoteDao(helper));
        daoMap.put("ACTION_UNREAD_DAO", new ActionUnreadDao(helper));
        daoMap.put("USER_INFO_DAO", new UserInfoDao(helper));
    }

    public Map<String, BaseDao> getDaoMap() {
        return daoMap;
    }

    public void clearCache() {
        daoMap.clear();
    }
}
