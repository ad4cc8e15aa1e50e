package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.NotiStore;
import com.dalveren.app.util.NetworkEventBus;

/** The action-required list's interactor, over the network bus and the app's data store. */
public class ActionRequiredInteractor extends BaseInteractor {
    public final NotiStore appDataStore;

    public ActionRequiredInteractor(NetworkEventBus eventBus, NotiStore appDataStore) {
        super(eventBus);
        this.appDataStore = appDataStore;
    }
}
