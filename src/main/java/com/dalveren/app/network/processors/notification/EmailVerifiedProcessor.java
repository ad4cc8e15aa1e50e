/*
 * Reacts to an email-verified notification for the signed-in user. It marks the in-memory UserInfo
 * as verified, then updates that user's DBUserInfo row through ORMLite, and finally posts two
 * events on the NetworkEventBus. Its collaborators come from the application component as an
 * EmailVerifiedDependencies holder. An SQLException in any database step is logged and does not
 * stop the events from being posted.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.domain.data.NotificationCategories;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.arch.network.tcp.processor.NotificationCommandProcessor;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.protocol.action.Notification;

import java.sql.SQLException;

public final class EmailVerifiedProcessor implements NotificationCommandProcessor.Handler {

    @Override
    public void handleNotification(Notification obj) {
        EmailVerifiedDependencies dependencies =
            ShopeeApplication.getInstance().appComponent.notificationFeedProcessor();

        // A notification for any other user id is ignored entirely. The notification's user id
        // goes through NotificationCategories.toLong before the comparison.
        if (dependencies.userInfo.getUserId() == NotificationCategories.toLong(obj.userid)) {
            dependencies.userInfo.setEmailVerified(true);

            androidx.constraintlayout.widget.i dbHelper = dependencies.dbHelperProvider;
            long userId = dependencies.userInfo.getUserId();
            BaseDao userInfoDao = dbHelper.a();
            DBUserInfo userInfo = null;
            DBUserInfo storedInfo;
            try {
                Dao dao = userInfoDao.getDao();
                storedInfo = (DBUserInfo) dao.queryForId(userId);
                // A stored row that reports needsClear is cleared and written back before the age
                // check. If that write fails it is logged, and the cleared object is still used
                // below.
                if (storedInfo != null && storedInfo.needsClear()) {
                    storedInfo.clear();
                    try {
                        dao.createOrUpdate(storedInfo);
                    } catch (SQLException e) {
                        AppLogger.logException(e);
                    }
                }
            } catch (SQLException e) {
                AppLogger.logException(e);
                // A failed lookup resets storedInfo, so none of the later row updates run.
                storedInfo = null;
            }

            // Worked case: a row last updated 3600 seconds ago is within 86400, so it becomes
            // userInfo and is marked verified below. A row updated 90000 seconds ago only has
            // lastUpdated set to now and is not marked verified.
            if (storedInfo != null) {
                // records older than a day only get their timestamp refreshed
                if (TimeHelper.currentTimeSeconds() - storedInfo.getLastUpdated() > 86400) {
                    BaseDao staleInfoDao = dbHelper.a();
                    try {
                        Dao dao = staleInfoDao.getDao();
                        storedInfo.setLastUpdated(TimeHelper.currentTimeSeconds());
                        dao.createOrUpdate(storedInfo);
                    } catch (SQLException e) {
                        AppLogger.logException(e);
                    }
                } else {
                    userInfo = storedInfo;
                }
            }

            // userInfo stays null when there is no row, when the lookup failed, or when the row
            // was older than a day. Only a recent row gets emailVerified set and its timestamp
            // refreshed.
            if (userInfo != null) {
                userInfo.setEmailVerified(true);
                BaseDao verifiedInfoDao = dependencies.dbHelperProvider.a();
                try {
                    Dao dao = verifiedInfoDao.getDao();
                    userInfo.setLastUpdated(TimeHelper.currentTimeSeconds());
                    dao.createOrUpdate(userInfo);
                } catch (SQLException e) {
                    AppLogger.logException(e);
                }
            }

            // Both events are posted whenever the user id matched, however the database steps
            // went. The first event carries the in-memory UserInfo and the second carries no data.
            dependencies.eventBus
                .postEvent("EMAIL_VERIFIED", new EventReceiver(dependencies.userInfo));
            dependencies.eventBus
                .postEvent("ACCOUNT_EVENT_EMAIL_VERIFIED", new EventReceiver());
        }
    }

    /**
     * Holds the three collaborators that handleNotification reads. The fields are public and
     * non-final, and only the constructor here sets them.
     */
    public static final class EmailVerifiedDependencies {

        public NetworkEventBus eventBus;
        public UserInfo userInfo;
        public androidx.constraintlayout.widget.i dbHelperProvider;

        public EmailVerifiedDependencies(NetworkEventBus eventBus,
            UserInfo userInfo, androidx.constraintlayout.widget.i dbHelperProvider) {
            this.eventBus = eventBus;
            this.userInfo = userInfo;
            this.dbHelperProvider = dbHelperProvider;
        }
    }
}
