/*
 * Listens on the UI event bus for the install-referrer event and passes the referrer string to the
 * owning manager. Only subscribe and unsubscribe touch the bus; register and unregister do
 * nothing.
 */
package com.dalveren.app.ui.home.handler;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventListener;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.Registrable;

public final class InstallRefEventHandler implements Registrable {
    public final InstallReferrerManager home;
    /**
     * One receiver instance is kept, so unsubscribe removes the same listener that subscribe
     * added.
     */
    public final EventListener receiver = new InstallRefReceiver();

    public InstallRefEventHandler(InstallReferrerManager home) {
        this.home = home;
    }

    @Override
    public final void register() {
    }

    @Override
    public final void unregister() {
    }

    public final void subscribe() {
        EventBus.register("INSTALL_REF_ARRIVED", this.receiver, EventBus.BusType.UI_BUS);
    }

    public final void unsubscribe() {
        EventBus.unregister("INSTALL_REF_ARRIVED", this.receiver, EventBus.BusType.UI_BUS);
    }

    private final class InstallRefReceiver implements EventListener {
        @Override
        public final void onEvent(EventReceiver event) {
            // Event data is cast to String, so any other payload type throws here.
            String referrer = (String) event.data;
            InstallRefEventHandler.this.home.onReferrerArrived(referrer);
        }
    }
}
