package com.dalveren.app.domain.interactor.noti;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonObject;
import com.dalveren.app.data.store.ActionBoxStore;
import com.dalveren.app.data.store.NotiStore;
import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.network.http.api.NotiApi;
import com.dalveren.app.network.http.data.noti.PageResponse;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.datastore.JsonMapPreference;
import com.dalveren.app.util.datastore.SortedSetStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentLinkedQueue;

import retrofit2.Response;

/**
 * Loads a range of one folder's notifications from the server and keeps them: the page in
 * NotiStore (by folder), the ids in ActionBoxStore. Notifications the server reports deleted are
 * dropped from both stores and posted as DeletedEvent on EVENT; then EVENT_UPDATED posts the pair
 * (to id, folder).
 */
public final class LoadNotiActionInteractor extends BaseInteractor {
    public static final String EVENT = "NOTI_ACTION_EVENT";
    public static final String EVENT_UPDATED = "NOTI_ACTION_UPDATED";

    public final NotiApi api;
    public final NotiBadgeRepository repository;
    public final ActionBoxStore actionBoxStore;
    public final NotiStore notiStore;
    public volatile Params params;
    private final Queue<Params> pending = new ConcurrentLinkedQueue<>();

    public LoadNotiActionInteractor(NetworkEventBus eventBus, NotiApi api, NotiBadgeRepository repository,
            ActionBoxStore actionBoxStore, NotiStore notiStore) {
        super(eventBus);
        this.api = api;
        this.repository = repository;
        this.actionBoxStore = actionBoxStore;
        this.notiStore = notiStore;
    }

    @Override
    public String getCategory() {
        return "notification";
    }

    public void execute(Params params) {
        this.params = params;
        pending.add(params);
        execute();
    }

    @Override
    public void run() {
        Params queued = pending.poll();
        Params params = queued != null ? queued : this.params;
        JsonObject request = new JsonObject();
        request.addProperty("folder", params.folderId);
        request.addProperty("from_id", params.fromId);
        request.addProperty("to_id", params.toId);
        PageResponse page;
        try {
            Response<PageResponse> response = api.getActionList(request).execute();
            page = response.isSuccessful() ? response.body() : null;
        } catch (Exception e) {
            AppLogger.logException(e);
            page = null;
        }
        if (page == null) {
            return;
        }
        savePage(params.folderId, page);
        SortedSetStore<Long> idStore = actionBoxStore.getActionIdSet(params.folderId);
        SortedSet<Long> ids = idStore.getOrLoad();
        for (ActionContentInfo action : page.actions) {
            ids.add(action.getId());
        }
        idStore.store(ids, true);
        for (Long id : page.deletedIds) {
            actionBoxStore.removeActionId(id, params.folderId);
            repository.deleteNotification(id, params.folderId, true);
            eventBus.postEvent(EVENT, new EventReceiver(new NotiEvent.DeletedEvent(id)));
        }
        eventBus.postEvent(EVENT_UPDATED, new EventReceiver(new Pair<>(params.toId, params.folderId)));
    }

    /** Merges the page into the folder's stored page: newer copies replace older ones by id. */
    public void savePage(int folderId, PageResponse page) {
        String key = String.valueOf(folderId);
        JsonMapPreference<String, PageResponse> pages = notiStore.getPageDataStore();
        synchronized (NotiStore.class) {
            Map<String, PageResponse> current = pages.cache;
            if (current == null) {
                current = pages.preference.getValue();
            }
            LinkedHashMap<Long, ActionContentInfo> byId = new LinkedHashMap<>();
            PageResponse stored = current.get(key);
            if (stored != null) {
                for (ActionContentInfo action : stored.actions) {
                    byId.put(action.getId(), action);
                }
            }
            for (ActionContentInfo action : page.actions) {
                byId.put(action.getId(), action);
            }
            for (Long id : page.deletedIds) {
                byId.remove(id);
            }
            PageResponse merged = new PageResponse();
            merged.actions = new ArrayList<>(byId.values());
            Map<String, PageResponse> updated = new HashMap<>(current);
            updated.put(key, merged);
            pages.preference.setValue(updated);
            pages.cache = updated;
        }
    }

    /** The pages kept for every folder, by folder key; read once from the store, then cached. */
    public static Map<String, PageResponse> storedPages(NotiStore notiStore) {
        JsonMapPreference<String, PageResponse> pages = notiStore.getPageDataStore();
        synchronized (NotiStore.class) {
            if (pages.cache == null) {
                pages.cache = pages.preference.getValue();
            }
            return pages.cache;
        }
    }

    public static final class Params {
        public final long fromId;
        public final long toId;
        public final int folderId;

        public Params(long fromId, long toId, int folderId) {
            this.fromId = fromId;
            this.toId = toId;
            this.folderId = folderId;
        }
    }

    /** What happened to the notifications of a folder. */
    public abstract static class NotiEvent {
        /** The notification with this id was deleted. */
        public static final class DeletedEvent extends NotiEvent {
            public final long id;
            /** The action category of the deleted notification; 0 where the sender gives none. */
            public final int category;

            public DeletedEvent(long id) {
                this(id, 0);
            }

            public DeletedEvent(long id, int category) {
                this.id = id;
                this.category = category;
            }
        }
    }
}
