package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.scroll;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * A scroll or layout event of the list under one of the names its view manager exports: dy the
 * scroll step, offsetY the scroll offset (pixels). A visibility event also carries the data set's
 * rowKey and the first and last visible rows.
 */
public class ScrollEventFactory extends Event<ScrollEventFactory> {
    public final String eventName;
    public final int dy;
    public final int offsetY;
    public boolean withVisibility;
    public String rowKey;
    public int firstVisibleRow = -1;
    public int lastVisibleRow = -1;

    public ScrollEventFactory(int viewTag, String eventName, int dy, int offsetY) {
        super(viewTag);
        this.eventName = eventName;
        this.dy = dy;
        this.offsetY = offsetY;
    }

    public static ScrollEventFactory create(int viewTag, String eventName, int dy, int offsetY) {
        return new ScrollEventFactory(viewTag, eventName, dy, offsetY);
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap data = Arguments.createMap();
        data.putInt("dy", dy);
        data.putInt("offsetY", offsetY);
        if (withVisibility) {
            data.putString("rowKey", rowKey);
            data.putInt("firstVisibleRow", firstVisibleRow);
            data.putInt("lastVisibleRow", lastVisibleRow);
        }
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
    }
}
