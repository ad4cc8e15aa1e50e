package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ActionBoxStore;
import com.dalveren.app.data.store.NotiStore;
import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

/** Makes a new FetchActionsInteractor on each get(). */
public final class NotiFolderInteractorFactory implements Provider<FetchActionsInteractor> {
    public final Provider eventBus;
    public final Provider actionBoxStore;
    public final Provider repository;
    public final Provider notiStore;

    public NotiFolderInteractorFactory(Provider eventBus, Provider actionBoxStore, Provider repository, Provider notiStore) {
        this.eventBus = eventBus;
        this.actionBoxStore = actionBoxStore;
        this.repository = repository;
        this.notiStore = notiStore;
    }

    @Override
    public FetchActionsInteractor get() {
        return new FetchActionsInteractor((NetworkEventBus) eventBus.get(), (ActionBoxStore) actionBoxStore.get(), (NotiBadgeRepository) repository.get(), (NotiStore) notiStore.get());
    }
}
