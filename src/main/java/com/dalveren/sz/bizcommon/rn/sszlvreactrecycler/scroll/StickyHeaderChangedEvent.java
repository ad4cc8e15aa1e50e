package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.scroll;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Tells JS which row's header is pinned now (position -1 and empty key and title for none).
 */
public final class StickyHeaderChangedEvent extends Event<StickyHeaderChangedEvent> {
    public static final String EVENT_NAME = "onStickyHeaderChanged";

    public final int position;
    public final String key;
    public final String title;

    public StickyHeaderChangedEvent(int viewTag, int position, String key, String title) {
        super(viewTag);
        this.position = position;
        this.key = key;
        this.title = title;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public boolean canCoalesce() {
        return false;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap data = Arguments.createMap();
        data.putInt("position", position);
        data.putString("key", key);
        data.putString("title", title);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
    }
}
