package com.dalveren.app.domain.interactor;

import android.util.SparseIntArray;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.app.data.store.ActionBoxStore;
import com.dalveren.app.ui.actionbox2.notifolder.BuyerNotifolderUtils;
import com.dalveren.app.ui.actionbox2.notifolder.buyer.BuyerNotifFolder;
import com.dalveren.app.util.NetworkEventBus;

/**
 * Counts the notifications kept for each buyer folder and posts the counts (folder type to count)
 * as EVENT, for the folder rows of the notification page.
 */
public final class NotiCountInteractor extends BaseInteractor {
    public static final String EVENT = "NOTI_FOLDER_ACTION_COUNT";

    public final ActionBoxStore actionBoxStore;

    public NotiCountInteractor(NetworkEventBus eventBus, ActionBoxStore actionBoxStore) {
        super(eventBus);
        this.actionBoxStore = actionBoxStore;
    }

    @Override
    public String getCategory() {
        return "notification";
    }

    @Override
    public void run() {
        SparseIntArray counts = new SparseIntArray();
        for (BuyerNotifFolder folder : BuyerNotifolderUtils.buyerNotifications) {
            counts.put(folder.getActionType(), actionBoxStore.getActionIds(folder.getActionType()).size());
        }
        eventBus.postEvent(EVENT, new EventReceiver(counts));
    }
}
