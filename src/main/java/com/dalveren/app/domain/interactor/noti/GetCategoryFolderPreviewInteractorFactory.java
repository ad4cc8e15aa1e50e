package com.dalveren.app.domain.interactor.noti;

import com.dalveren.app.data.store.ActionBoxStore;
import com.dalveren.app.network.http.api.NotiApi;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

/** Makes a new GetCategoryFolderPreviewInteractor on each get(). */
public final class GetCategoryFolderPreviewInteractorFactory implements Provider<GetCategoryFolderPreviewInteractor> {
    public final Provider eventBus;
    public final Provider api;
    public final Provider actionBoxStore;

    public GetCategoryFolderPreviewInteractorFactory(Provider eventBus, Provider api, Provider actionBoxStore) {
        this.eventBus = eventBus;
        this.api = api;
        this.actionBoxStore = actionBoxStore;
    }

    @Override
    public GetCategoryFolderPreviewInteractor get() {
        return new GetCategoryFolderPreviewInteractor((NetworkEventBus) eventBus.get(), (NotiApi) api.get(), (ActionBoxStore) actionBoxStore.get());
    }
}
