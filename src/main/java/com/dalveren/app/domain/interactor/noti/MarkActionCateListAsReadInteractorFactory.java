package com.dalveren.app.domain.interactor.noti;

import com.dalveren.app.data.store.ActionBoxStore;
import com.dalveren.app.network.http.api.NotiApi;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

/** Makes a new MarkActionCateListAsReadInteractor on each get(). */
public final class MarkActionCateListAsReadInteractorFactory implements Provider<MarkActionCateListAsReadInteractor> {
    public final Provider api;
    public final Provider actionBoxStore;
    public final Provider eventBus;

    public MarkActionCateListAsReadInteractorFactory(Provider api, Provider actionBoxStore, Provider eventBus) {
        this.api = api;
        this.actionBoxStore = actionBoxStore;
        this.eventBus = eventBus;
    }

    @Override
    public MarkActionCateListAsReadInteractor get() {
        return new MarkActionCateListAsReadInteractor((NotiApi) api.get(), (ActionBoxStore) actionBoxStore.get(), (NetworkEventBus) eventBus.get());
    }
}
