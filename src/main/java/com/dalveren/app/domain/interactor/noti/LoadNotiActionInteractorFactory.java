package com.dalveren.app.domain.interactor.noti;

import com.dalveren.app.data.store.ActionBoxStore;
import com.dalveren.app.data.store.NotiStore;
import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.network.http.api.NotiApi;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

/** Makes a new LoadNotiActionInteractor on each get(). */
public final class LoadNotiActionInteractorFactory implements Provider<LoadNotiActionInteractor> {
    public final Provider eventBus;
    public final Provider api;
    public final Provider repository;
    public final Provider actionBoxStore;
    public final Provider notiStore;

    public LoadNotiActionInteractorFactory(Provider eventBus, Provider api, Provider repository, Provider actionBoxStore, Provider notiStore) {
        this.eventBus = eventBus;
        this.api = api;
        this.repository = repository;
        this.actionBoxStore = actionBoxStore;
        this.notiStore = notiStore;
    }

    @Override
    public LoadNotiActionInteractor get() {
        return new LoadNotiActionInteractor((NetworkEventBus) eventBus.get(), (NotiApi) api.get(), (NotiBadgeRepository) repository.get(), (ActionBoxStore) actionBoxStore.get(), (NotiStore) notiStore.get());
    }
}
