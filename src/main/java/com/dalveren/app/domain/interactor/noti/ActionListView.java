package com.dalveren.app.domain.interactor.noti;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The badge state behind the notification lists: reset() reads the badge info again from the
 * repository and posts it as EVENT.
 */
public final class ActionListView extends BaseInteractor {
    public static final String EVENT = "NOTI_BADGE_INFO";

    public final NotiBadgeRepository repository;

    public ActionListView(NetworkEventBus eventBus, NotiBadgeRepository repository) {
        super(eventBus);
        this.repository = repository;
    }

    @Override
    public String getCategory() {
        return "notification";
    }

    public void reset() {
        execute();
    }

    @Override
    public void run() {
        eventBus.postEvent(EVENT, new EventReceiver(repository.getBadgeInfo(null)));
    }
}
