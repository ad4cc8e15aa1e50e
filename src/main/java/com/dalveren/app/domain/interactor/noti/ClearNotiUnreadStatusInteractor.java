package com.dalveren.app.domain.interactor.noti;

import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.NetworkEventBus;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.inject.Provider;

/**
 * Drops the unread markers of one folder and resets its badge count, keeping its notifications;
 * then the badge info and the folders' unread counts are posted again.
 */
public final class ClearNotiUnreadStatusInteractor extends BaseInteractor {
    public final NotiBadgeRepository repository;
    public final Provider<ActionListView> badgeInfo;
    public final Provider<GetNotiFoldersUnreadCountInteractor> unreadCount;
    public volatile Params params;
    private final Queue<Params> pending = new ConcurrentLinkedQueue<>();

    public ClearNotiUnreadStatusInteractor(NetworkEventBus eventBus, NotiBadgeRepository repository,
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
        repository.clearCategory(params.folderId, true, false);
        badgeInfo.get().reset();
        unreadCount.get().execute(new GetNotiFoldersUnreadCountInteractor.Params(null));
    }

    public static final class Params {
        public final int folderId;

        public Params(int folderId) {
            this.folderId = folderId;
        }
    }
}
