/*
 * Deletes action-group rows by id through the DAO under "ACTION_GROUP_DAO". Any exception is
 * logged and swallowed, so callers never see a failed delete.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.ActionGroupDao;

public final class ActionGroupStore {
    public final ActionGroupDao getActionGroupDao() {
        return (ActionGroupDao) DatabaseManager.getInstance().getDaoMap().get("ACTION_GROUP_DAO");
    }

    public final void deleteById(long id) {
        BaseDao dao = getActionGroupDao();
        try {
            dao.getDao().deleteById(id);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }
}
