package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ActionBoxStore;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

/** Makes a new NotiCountInteractor on each get(). */
public final class NotiCountInteractorFactory implements Provider<NotiCountInteractor> {
    public final Provider eventBus;
    public final Provider actionBoxStore;

    public NotiCountInteractorFactory(Provider eventBus, Provider actionBoxStore) {
        this.eventBus = eventBus;
        this.actionBoxStore = actionBoxStore;
    }

    @Override
    public NotiCountInteractor get() {
        return new NotiCountInteractor((NetworkEventBus) eventBus.get(), (ActionBoxStore) actionBoxStore.get());
    }
}
