/*
 * Reads and deletes action-content rows through the DAO registered under "ACTION_CONTENT_DAO" in
 * DatabaseManager's DAO map. Each method logs database errors and returns null or an empty list
 * instead of throwing them.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBActionContent;
import com.dalveren.app.database.orm.dao.ActionContentDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class ActionContentStore {
    public final ActionContentDao getActionContentDao() {
        return (ActionContentDao) DatabaseManager.getInstance().getDaoMap().get("ACTION_CONTENT_DAO");
    }

    /**
     * Catches any Exception, so a failed delete is only logged and the caller cannot tell it
     * happened.
     */
    public final void deleteById(long id) {
        BaseDao dao = getActionContentDao();
        try {
            dao.getDao().deleteById(id);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Returns the first row whose id matches, or null when there is none or when a SQLException is
     * caught.
     */
    public final DBActionContent getById(long id) {
        BaseDao dao = getActionContentDao();
        DBActionContent content;
        try {
            content = (DBActionContent) dao.getDao().queryBuilder().where().eq("id", id).queryForFirst();
        } catch (SQLException e) {
            AppLogger.logException(e);
            content = null;
        }
        return content;
    }

    /**
     * A null or empty id list returns an empty list without touching the database. Otherwise the
     * rows are sorted by id descending (orderBy with ascending false), and any failure yields an
     * empty list.
     */
    public final List<DBActionContent> getByIds(List<Long> list) {
        BaseDao dao = getActionContentDao();
        List result;
        if (list != null && list.size() > 0) {
            try {
                QueryBuilder builder = dao.getDao().queryBuilder();
                builder.orderBy("id", false).where().in("id", list);
                result = builder.query();
            } catch (Exception e) {
                AppLogger.logException(e);
                result = new ArrayList<>();
            }
        } else {
            result = new ArrayList<>();
        }
        return result;
    }
}
