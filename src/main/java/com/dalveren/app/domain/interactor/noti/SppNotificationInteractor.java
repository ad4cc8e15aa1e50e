package com.dalveren.app.domain.interactor.noti;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.Notification;

/**
 * Hands each notification of the pay command (99) on to the network bus as
 * SPP_NOTIFICATION_RECEIVED, so the pay pages that listen refresh; the money voice is played by the
 * processor before.
 */
public final class SppNotificationInteractor extends BaseInteractor {
    public static final String EVENT_SPP_NOTIFICATION = "SPP_NOTIFICATION_RECEIVED";

    public volatile Data data;

    public SppNotificationInteractor(NetworkEventBus eventBus) {
        super(eventBus);
    }

    @Override
    public String getCategory() {
        return "notification";
    }

    public void execute(Data data) {
        this.data = data;
        execute();
    }

    @Override
    public void run() {
        Data current = data;
        if (current != null) {
            eventBus.postEvent(EVENT_SPP_NOTIFICATION, new EventReceiver(current.notification));
        }
    }

    public static final class Data {
        public final Notification notification;

        public Data(Notification notification) {
            this.notification = notification;
        }
    }
}
