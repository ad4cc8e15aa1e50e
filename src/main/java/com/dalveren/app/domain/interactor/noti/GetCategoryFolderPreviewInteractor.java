package com.dalveren.app.domain.interactor.noti;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.app.data.store.ActionBoxStore;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.network.http.api.NotiApi;
import com.dalveren.app.ui.actionbox2.notifolder.BuyerNotifolderUtils;
import com.dalveren.app.ui.actionbox2.notifolder.buyer.BuyerNotifFolder;
import com.dalveren.app.util.NetworkEventBus;

import retrofit2.Response;

/**
 * Asks the server for the newest notification of each buyer folder, with the probe (last id seen
 * read) of each, and posts the answer on EVENT for the folder rows.
 */
public final class GetCategoryFolderPreviewInteractor extends BaseInteractor {
    public static final String EVENT = "NOTI_FOLDER_PREVIEW";

    public final NotiApi api;
    public final ActionBoxStore actionBoxStore;

    public GetCategoryFolderPreviewInteractor(NetworkEventBus eventBus, NotiApi api, ActionBoxStore actionBoxStore) {
        super(eventBus);
        this.api = api;
        this.actionBoxStore = actionBoxStore;
    }

    @Override
    public String getCategory() {
        return "notification";
    }

    @Override
    public void run() {
        JsonArray folders = new JsonArray();
        for (BuyerNotifFolder folder : BuyerNotifolderUtils.buyerNotifications) {
            JsonObject entry = new JsonObject();
            entry.addProperty("category", folder.getActionType());
            Long probe = actionBoxStore.probeMap.getEntry(folder.getActionType());
            entry.addProperty("probe", probe == null ? 0L : probe);
            folders.add(entry);
        }
        JsonObject request = new JsonObject();
        request.add("categories", folders);
        try {
            Response<JsonObject> response = api.getFolderPreview(request).execute();
            if (response.isSuccessful() && response.body() != null) {
                eventBus.postEvent(EVENT, new EventReceiver(response.body()));
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }
}
