package com.dalveren.app.data.store.noti;

import com.dalveren.app.database.orm.dao.ActionRequiredUnreadRemoteDao;

import javax.inject.Provider;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The table of the remote unread notifications (by "ar_cate" category), whose DAO is looked up in
 * the database's DAO map on first use.
 */
public final class NotiDaoStore {
    public final Lazy<ActionRequiredUnreadRemoteDao> notiDao = LazyKt.lazy(ActionRequiredUnreadDaoProvider.Companion.getInstance());

    /** Builds a new store on each get(); the user component caches one. */
    public static final class Factory implements Provider<NotiDaoStore> {
        public static final Factory INSTANCE = new Factory();

        @Override
        public NotiDaoStore get() {
            return new NotiDaoStore();
        }
    }
}
