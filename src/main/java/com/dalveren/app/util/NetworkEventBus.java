/*
 * Gives thin access to the network event bus. getInstance lazily creates one shared NetworkBus
 * under a lock on its class, while post, register and unregister forward the event name and the
 * receiver or handler to the general event bus with the network bus type.
 */
package com.dalveren.app.util;

import com.ixtefen.andriod.appkit.eventbus.NetworkBus;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventReceiver;

public final class NetworkEventBus {
    public final NetworkBus getInstance() {
        NetworkBus bus;
        synchronized (NetworkBus.class) {
            if (NetworkBus.instance == null) {
                NetworkBus.instance = new NetworkBus();
            }
            bus = NetworkBus.instance;
        }
        return bus;
    }

    public final void postEvent(String str, EventReceiver eventReceiver) {
        EventBus.post(str, eventReceiver, EventBus.BusType.NETWORK_BUS);
    }

    public final void register(String str, EventHandler handler) {
        EventBus.register(str, handler, EventBus.BusType.NETWORK_BUS);
    }

    public final void unregister(String str, EventHandler handler) {
        EventBus.unregister(str, handler, EventBus.BusType.NETWORK_BUS);
    }
}
