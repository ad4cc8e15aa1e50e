package com.dalveren.app.domain.interactor.noti;

import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

/** Makes a new RemoveNotiUnreadStatusInteractor on each get(); the app asks for kind 0. */
public final class NotiBadgeSyncInteractorFactory implements Provider<RemoveNotiUnreadStatusInteractor> {
    public final Provider eventBus;
    public final Provider repository;
    public final Provider<ActionListView> badgeInfo;
    public final Provider<GetNotiFoldersUnreadCountInteractor> unreadCount;
    public final int kind;

    public NotiBadgeSyncInteractorFactory(Provider eventBus, Provider repository,
            Provider<ActionListView> badgeInfo, Provider<GetNotiFoldersUnreadCountInteractor> unreadCount, int kind) {
        this.eventBus = eventBus;
        this.repository = repository;
        this.badgeInfo = badgeInfo;
        this.unreadCount = unreadCount;
        this.kind = kind;
    }

    @Override
    public RemoveNotiUnreadStatusInteractor get() {
        return new RemoveNotiUnreadStatusInteractor((NetworkEventBus) eventBus.get(),
                (NotiBadgeRepository) repository.get(), badgeInfo, unreadCount);
    }
}
