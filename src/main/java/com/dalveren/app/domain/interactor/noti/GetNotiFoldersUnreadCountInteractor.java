package com.dalveren.app.domain.interactor.noti;

import android.util.SparseIntArray;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.NetworkEventBus;

import java.util.List;

/**
 * Counts the unread notifications of each folder and posts the counts (folder type to count) as
 * EVENT.
 */
public final class GetNotiFoldersUnreadCountInteractor extends BaseInteractor {
    public static final String EVENT = "NOTI_FOLDERS_UNREAD_COUNT";

    public final NotiBadgeRepository repository;
    public volatile Params params = new Params(null);

    public GetNotiFoldersUnreadCountInteractor(NetworkEventBus eventBus, NotiBadgeRepository repository) {
        super(eventBus);
        this.repository = repository;
    }

    @Override
    public String getCategory() {
        return "notification";
    }

    public void execute(Params params) {
        this.params = params;
        execute();
    }

    @Override
    public void run() {
        SparseIntArray counts = repository.getUnreadCounts(params.categories);
        eventBus.postEvent(EVENT, new EventReceiver(counts));
    }

    public static final class Params {
        /** The folder types to count; null counts every buyer folder. */
        public final List<Integer> categories;

        public Params(List<Integer> categories) {
            this.categories = categories;
        }
    }
}
