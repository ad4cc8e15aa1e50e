package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.scroll;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Tells JS that a pooled row view now shows the row at rowIndex (rowId, with its payload), so JS
 * renders that row into it. Every one must arrive, so none are merged.
 */
public final class ItemVisibilityEventFactory extends Event<ItemVisibilityEventFactory> {
    public static final String EVENT_NAME = "onRowVisible";

    public final int rowIndex;
    public final int rowId;
    public final int innerRowId;
    public final String payload;

    private ItemVisibilityEventFactory(int viewTag, int rowIndex, int rowId, int innerRowId, String payload) {
        super(viewTag);
        this.rowIndex = rowIndex;
        this.rowId = rowId;
        this.innerRowId = innerRowId;
        this.payload = payload;
    }

    public static ItemVisibilityEventFactory create(int viewTag, int rowIndex, int rowId, int innerRowId, String payload) {
        return new ItemVisibilityEventFactory(viewTag, rowIndex, rowId, innerRowId, payload);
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
        data.putInt("rowIndex", rowIndex);
        data.putInt("rowId", rowId);
        data.putInt("innerRowId", innerRowId);
        data.putString("payload", payload);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
    }
}
