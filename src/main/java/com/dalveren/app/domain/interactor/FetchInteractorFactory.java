package com.dalveren.app.domain.interactor;

import com.dalveren.app.domain.interactor.noti.RemoveNotiInteractor;
import com.dalveren.app.network.http.api.NotiApi;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

/**
 * Builds a new RemoveNotiInteractor on the NotiApi and event bus of the two providers on every
 * get(); the app asks for kind 1.
 */
public final class FetchInteractorFactory implements Provider<RemoveNotiInteractor> {
    public final Provider api;
    public final Provider eventBus;
    public final int kind;

    public FetchInteractorFactory(Provider api, Provider eventBus, int kind) {
        this.api = api;
        this.eventBus = eventBus;
        this.kind = kind;
    }

    @Override
    public RemoveNotiInteractor get() {
        return new RemoveNotiInteractor((NotiApi) api.get(), (NetworkEventBus) eventBus.get());
    }
}
