package com.dalveren.app.domain.interactor.noti;

import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.util.NetworkEventBus;

import javax.inject.Provider;

/** Makes a new ActionListView on each get(). */
public final class GetNotiBadgeInfoInteractorFactory implements Provider<ActionListView> {
    public final Provider eventBus;
    public final Provider repository;

    public GetNotiBadgeInfoInteractorFactory(Provider eventBus, Provider repository) {
        this.eventBus = eventBus;
        this.repository = repository;
    }

    @Override
    public ActionListView get() {
        return new ActionListView((NetworkEventBus) eventBus.get(), (NotiBadgeRepository) repository.get());
    }
}
