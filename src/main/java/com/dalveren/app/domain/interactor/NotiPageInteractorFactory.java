package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.NotiStore;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

/** Makes a new GroupInteractor on each get(). */
public final class NotiPageInteractorFactory implements Provider<GroupInteractor> {
    public final Provider eventBus;
    public final Provider notiStore;

    public NotiPageInteractorFactory(Provider eventBus, Provider notiStore) {
        this.eventBus = eventBus;
        this.notiStore = notiStore;
    }

    @Override
    public GroupInteractor get() {
        return new GroupInteractor((NetworkEventBus) eventBus.get(), (NotiStore) notiStore.get());
    }
}
