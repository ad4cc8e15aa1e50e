package com.dalveren.app.domain.interactor.noti;

import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

/** Makes a new GetNotiFoldersUnreadCountInteractor on each get(). */
public final class GetNotiFoldersUnreadCountInteractorFactory implements Provider<GetNotiFoldersUnreadCountInteractor> {
    public final Provider eventBus;
    public final Provider repository;

    public GetNotiFoldersUnreadCountInteractorFactory(Provider eventBus, Provider repository) {
        this.eventBus = eventBus;
        this.repository = repository;
    }

    @Override
    public GetNotiFoldersUnreadCountInteractor get() {
        return new GetNotiFoldersUnreadCountInteractor((NetworkEventBus) eventBus.get(), (NotiBadgeRepository) repository.get());
    }
}
