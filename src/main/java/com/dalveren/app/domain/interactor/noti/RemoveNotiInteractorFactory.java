package com.dalveren.app.domain.interactor.noti;

import com.dalveren.app.network.http.api.NotiApi;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

/** Makes a new RemoveNotiInteractor on each get(). */
public final class RemoveNotiInteractorFactory implements Provider<RemoveNotiInteractor> {
    public final Provider api;
    public final Provider eventBus;

    public RemoveNotiInteractorFactory(Provider api, Provider eventBus) {
        this.api = api;
        this.eventBus = eventBus;
    }

    @Override
    public RemoveNotiInteractor get() {
        return new RemoveNotiInteractor((NotiApi) api.get(), (NetworkEventBus) eventBus.get());
    }
}
