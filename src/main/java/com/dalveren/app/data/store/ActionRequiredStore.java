package com.dalveren.app.data.store;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.ActionUnreadDao;
import com.ixtefen.android.appkit.logging.AppLogger;

/**
 * The unread action-required rows, kept by category ("ar_cate") in the database that the given
 * DatabaseManager holds.
 */
public final class ActionRequiredStore {
    public final DatabaseManager databaseManager;

    public ActionRequiredStore(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }

    /** Looked up in the shared DAO map on every call; null before the database is initialised. */
    public final ActionUnreadDao getActionUnreadDao() {
        return (ActionUnreadDao) databaseManager.getDaoMap().get("ACTION_UNREAD_DAO");
    }

    /** The same table: the action-required rows are the unread ones. */
    public final ActionUnreadDao getActionRequiredDao() {
        return getActionUnreadDao();
    }

    /** How many unread rows the category has; a failed query is logged and counts 0. */
    public final Integer getUnreadCount(int category) {
        ActionUnreadDao dao = getActionUnreadDao();
        try {
            return (int) dao.getDao().queryBuilder().where().eq("ar_cate", category).countOf();
        } catch (Exception e) {
            AppLogger.logException(e);
            return 0;
        }
    }
}
