package com.ixtefen.andriod.appkit.eventbus;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventReceiver;

/**
 * The app's UI event bus object, one per process (UiEventBus.getInstance makes it). Its events go
 * through EventBus on the UI bus type, delivered on the main thread.
 */
public final class UiBus {
    public static UiBus instance;

    /**
     * The gallery's selection changed (a picked photo's count or a chosen video); the gallery tab
     * listens for it to refresh its action bar. Both names post the same event.
     */
    public final Event countChanged = new Event("GALLERY_ITEM_SELECTED");
    public final Event selectionEvent = countChanged;

    /** One named event of the UI bus; post() sends it with no data. */
    public static final class Event {
        public final String name;

        public Event(String name) {
            this.name = name;
        }

        public void post() {
            EventBus.post(name, new EventReceiver(), EventBus.BusType.UI_BUS);
        }
    }
}
