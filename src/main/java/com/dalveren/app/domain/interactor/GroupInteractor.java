package com.dalveren.app.domain.interactor;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.app.data.store.NotiStore;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.domain.interactor.noti.LoadNotiActionInteractor;
import com.dalveren.app.network.http.data.noti.PageResponse;
import com.dalveren.app.util.NetworkEventBus;

import java.util.Map;

/**
 * Finds the folder that keeps a group (by group id, or by the id of one of its notifications) and
 * posts the pair (id, folder) on EVENT, so that the folder's list is built again with the group.
 */
public final class GroupInteractor extends BaseInteractor {
    public static final String EVENT = "NOTI_GROUP_LOADED";

    public final NotiStore notiStore;
    public volatile long groupId;

    public GroupInteractor(NetworkEventBus eventBus, NotiStore notiStore) {
        super(eventBus);
        this.notiStore = notiStore;
    }

    @Override
    public String getCategory() {
        return "notification";
    }

    public void loadGroup(long groupId) {
        this.groupId = groupId;
        execute();
    }

    @Override
    public void run() {
        long id = groupId;
        for (Map.Entry<String, PageResponse> entry : LoadNotiActionInteractor.storedPages(notiStore).entrySet()) {
            for (ActionContentInfo action : entry.getValue().actions) {
                if (action.getGroupId() == id || action.getId() == id) {
                    eventBus.postEvent(EVENT, new EventReceiver(new Pair<>(id, Integer.valueOf(entry.getKey()))));
                    return;
                }
            }
        }
    }
}
