package com.dalveren.app.domain.interactor.noti;

import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

/** Makes a new ClearNotiUnreadStatusInteractor on each get(). */
public final class ClearNotiUnreadStatusInteractorFactory implements Provider<ClearNotiUnreadStatusInteractor> {
    public final Provider eventBus;
    public final Provider repository;
    public final Provider<ActionListView> badgeInfo;
    public final Provider<GetNotiFoldersUnreadCountInteractor> unreadCount;

    public ClearNotiUnreadStatusInteractorFactory(Provider eventBus, Provider repository,
            Provider<ActionListView> badgeInfo, Provider<GetNotiFoldersUnreadCountInteractor> unreadCount) {
        this.eventBus = eventBus;
        this.repository = repository;
        this.badgeInfo = badgeInfo;
        this.unreadCount = unreadCount;
    }

    @Override
    public ClearNotiUnreadStatusInteractor get() {
        return new ClearNotiUnreadStatusInteractor((NetworkEventBus) eventBus.get(),
                (NotiBadgeRepository) repository.get(), badgeInfo, unreadCount);
    }
}
