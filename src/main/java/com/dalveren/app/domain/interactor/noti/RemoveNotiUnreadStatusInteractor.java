package com.dalveren.app.domain.interactor.noti;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.data.store.noti.NotiFolderCountStore;
import com.dalveren.app.database.orm.dao.OrmDao;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.datastore.JsonMapPreference;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.inject.Provider;

/**
 * Drops the unread marker (the noti row) of one notification, keeping the notification itself,
 * and lowers its folder's badge count by one when a marker was there; then the badge info and the
 * folders' unread counts are posted again.
 */
public final class RemoveNotiUnreadStatusInteractor extends BaseInteractor {
    public final NotiBadgeRepository repository;
    public final Provider<ActionListView> badgeInfo;
    public final Provider<GetNotiFoldersUnreadCountInteractor> unreadCount;
    public volatile Params params;
    private final Queue<Params> pending = new ConcurrentLinkedQueue<>();

    public RemoveNotiUnreadStatusInteractor(NetworkEventBus eventBus, NotiBadgeRepository repository,
            Provider<ActionListView> badgeInfo, Provider<GetNotiFoldersUnreadCountInteractor> unreadCount) {
        super(eventBus);
        this.repository = repository;
        this.badgeInfo = badgeInfo;
        this.unreadCount = unreadCount;
    }

    @Override
    public String getCategory() {
        return "notification";
    }

    public void execute(Params params) {
        this.params = params;
        pending.add(params);
        execute();
    }

    @Override
    public void run() {
        Params queued = pending.poll();
        Params params = queued != null ? queued : this.params;
        BaseDao notiDao = (OrmDao) repository.dao.store.notiDao.getValue();
        int deleted;
        try {
            DeleteBuilder builder = notiDao.getDao().deleteBuilder();
            builder.where().eq("ar_cate", params.folderId).and().eq("id", params.id);
            deleted = builder.delete();
        } catch (Exception e) {
            AppLogger.logException(e);
            deleted = 0;
        }
        if (deleted > 0) {
            int count;
            // The same class lock as NotiCountWriter.setBadgeCount.
            synchronized (NotiFolderCountStore.class) {
                JsonMapPreference<Integer, Integer> countPref = repository.dao.cache.getFolderCountStore();
                Map<Integer, Integer> counts = countPref.cache;
                // The count map is loaded from the preference on first use and cached.
                if (counts == null) {
                    counts = countPref.preference.getValue();
                    countPref.cache = counts;
                }
                Integer current = counts.get(params.folderId);
                count = current != null ? current : 0;
            }
            repository.dao.setBadgeCount(params.folderId, Math.max(count - 1, 0));
        }
        badgeInfo.get().reset();
        unreadCount.get().execute(new GetNotiFoldersUnreadCountInteractor.Params(null));
    }

    public static final class Params {
        public final long id;
        public final int folderId;

        public Params(long id, int folderId) {
            this.id = id;
            this.folderId = folderId;
        }
    }
}
