package com.dalveren.app.domain.interactor.noti;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.app.data.store.ActionBoxStore;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.network.http.api.NotiApi;
import com.dalveren.app.util.NetworkEventBus;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Marks every notification of the given folders read on the server; once it agrees, each folder's
 * newest notification id is kept as its probe (what was last seen read).
 */
public final class MarkActionCateListAsReadInteractor extends BaseInteractor {
    public final NotiApi api;
    public final ActionBoxStore actionBoxStore;
    public volatile Params params;
    private final Queue<Params> pending = new ConcurrentLinkedQueue<>();

    public MarkActionCateListAsReadInteractor(NotiApi api, ActionBoxStore actionBoxStore, NetworkEventBus eventBus) {
        super(eventBus);
        this.api = api;
        this.actionBoxStore = actionBoxStore;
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
        List<Integer> categories = params.categories;
        JsonArray categoryArray = new JsonArray();
        for (Integer category : categories) {
            categoryArray.add(category);
        }
        JsonObject request = new JsonObject();
        request.add("categories", categoryArray);
        try {
            if (!api.markCategoriesRead(request).execute().isSuccessful()) {
                return;
            }
        } catch (Exception e) {
            AppLogger.logException(e);
            return;
        }
        for (Integer category : categories) {
            List<Long> ids = actionBoxStore.getActionIds(category);
            // The ids are kept largest first.
            if (!ids.isEmpty()) {
                actionBoxStore.putProbe(category, ids.get(0));
            }
        }
    }

    public static final class Params {
        public final List<Integer> categories;

        public Params(List<Integer> categories) {
            this.categories = categories;
        }
    }
}
