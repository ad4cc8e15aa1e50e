package com.dalveren.app.domain.interactor.noti;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.network.http.api.NotiApi;
import com.dalveren.app.util.NetworkEventBus;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Deletes notifications on the server; once it agrees, each is posted as a
 * LoadNotiActionInteractor DeletedEvent.
 */
public final class RemoveNotiInteractor extends BaseInteractor {
    public final NotiApi api;
    public volatile Params params;
    private final Queue<Params> pending = new ConcurrentLinkedQueue<>();

    public RemoveNotiInteractor(NotiApi api, NetworkEventBus eventBus) {
        super(eventBus);
        this.api = api;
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
        List<Long> ids = params.ids;
        JsonArray idArray = new JsonArray();
        for (Long id : ids) {
            idArray.add(id);
        }
        JsonObject request = new JsonObject();
        request.add("action_ids", idArray);
        try {
            if (!api.deleteActions(request).execute().isSuccessful()) {
                return;
            }
        } catch (Exception e) {
            AppLogger.logException(e);
            return;
        }
        for (Long id : ids) {
            eventBus.postEvent(LoadNotiActionInteractor.EVENT,
                    new EventReceiver(new LoadNotiActionInteractor.NotiEvent.DeletedEvent(id)));
        }
    }

    public static final class Params {
        public final List<Long> ids;

        public Params(List<Long> ids) {
            this.ids = ids;
        }
    }
}
