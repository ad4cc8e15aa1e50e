/*
 * Gives thin access to the UI event bus. getInstance lazily creates one shared UiBus under a lock
 * on its class, while post, register and unregister forward to the general event bus with the UI
 * bus type.
 */
package com.dalveren.app.util;

import com.ixtefen.andriod.appkit.eventbus.UiBus;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventReceiver;

public final class UiEventBus {
    public final UiBus getInstance() {
        UiBus bus;
        synchronized (UiBus.class) {
            if (UiBus.instance == null) {
                UiBus.instance = new UiBus();
            }
            bus = UiBus.instance;
        }
        return bus;
    }

    public final void postEvent(String str, EventReceiver eventReceiver) {
        EventBus.post(str, eventReceiver, EventBus.BusType.UI_BUS);
    }

    public final void register(String str, EventHandler handler) {
        EventBus.register(str, handler, EventBus.BusType.UI_BUS);
    }

    public final void unregister(String str, EventHandler handler) {
        EventBus.unregister(str, handler, EventBus.BusType.UI_BUS);
    }
}
