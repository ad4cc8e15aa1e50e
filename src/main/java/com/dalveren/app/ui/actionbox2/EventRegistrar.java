package com.dalveren.app.ui.actionbox2;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.Registrable;
import com.dalveren.app.domain.interactor.FetchActionsInteractor;
import com.dalveren.app.domain.interactor.GroupInteractor;
import com.dalveren.app.domain.interactor.noti.LoadNotiActionInteractor;

import java.util.ArrayList;

/**
 * Hands the notification interactors' results from the network bus to one folder presenter:
 * fetched lists of its folder go to the list view, updates and group loads to the presenter. The
 * network bus delivers on the interactor's thread, so each result is passed on on the view's.
 */
public final class EventRegistrar implements Registrable {
    /** Posted on the UI bus by the header's "read all": the list's folder is marked read. */
    public static final String READ_ALL = "NOTI_READ_ALL";

    public final ActionBoxPresenter presenter;

    public final EventHandler readAll = new EventHandler() {
        @Override
        public void onEvent(EventReceiver event) {
            presenter.onEmpty();
        }
    };

    public final EventHandler actionsLoaded = new EventHandler() {
        @Override
        public void onEvent(EventReceiver event) {
            FetchActionsInteractor.Result result = (FetchActionsInteractor.Result) event.data;
            // Lists of other folders are ignored.
            if (result.folderId != presenter.folderId || presenter.view == null) {
                return;
            }
            onMain(() -> {
                presenter.actions = new ArrayList<>(result.items);
                presenter.offset = result.items.size();
                presenter.view.hideProgress();
                ActionBoxView.BatchUpdater updater = presenter.view.getBatchUpdater();
                updater.pendingItems = result.items;
                updater.setFromCache(result.fromCache);
                // A rebuild already waiting picks up the newest list.
                if (!updater.getUpdating()) {
                    updater.setUpdating(true);
                    presenter.view.post(updater);
                }
            });
        }
    };

    public final EventHandler actionUpdated = new EventHandler() {
        @Override
        public void onEvent(EventReceiver event) {
            onMain(() -> presenter.onItemUpdated((Pair<Long, Integer>) event.data));
        }
    };

    public final EventHandler groupLoaded = new EventHandler() {
        @Override
        public void onEvent(EventReceiver event) {
            onMain(() -> presenter.onGroupEvent((Pair<Long, Integer>) event.data));
        }
    };

    public final EventHandler notiEvent = new EventHandler() {
        @Override
        public void onEvent(EventReceiver event) {
            onMain(() -> presenter.onNotiEvent((LoadNotiActionInteractor.NotiEvent) event.data));
        }
    };

    public EventRegistrar(ActionBoxPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register(READ_ALL, readAll, EventBus.BusType.UI_BUS);
        EventBus.register(FetchActionsInteractor.EVENT, actionsLoaded, EventBus.BusType.NETWORK_BUS);
        EventBus.register(LoadNotiActionInteractor.EVENT_UPDATED, actionUpdated, EventBus.BusType.NETWORK_BUS);
        EventBus.register(GroupInteractor.EVENT, groupLoaded, EventBus.BusType.NETWORK_BUS);
        EventBus.register(LoadNotiActionInteractor.EVENT, notiEvent, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister(READ_ALL, readAll, EventBus.BusType.UI_BUS);
        EventBus.unregister(FetchActionsInteractor.EVENT, actionsLoaded, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister(LoadNotiActionInteractor.EVENT_UPDATED, actionUpdated, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister(GroupInteractor.EVENT, groupLoaded, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister(LoadNotiActionInteractor.EVENT, notiEvent, EventBus.BusType.NETWORK_BUS);
    }

    /** Runs the step on the list view's thread; nothing runs once no view is attached. */
    public void onMain(Runnable step) {
        ActionBoxView view = presenter.view;
        if (view != null) {
            view.post(step);
        }
    }
}
