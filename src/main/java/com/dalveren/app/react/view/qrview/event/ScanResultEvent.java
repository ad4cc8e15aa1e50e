package com.dalveren.app.react.view.qrview.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/** Sent to JS with the first code a QR view scanned, under "result". */
public final class ScanResultEvent extends Event<ScanResultEvent> {
    public static final String EVENT_NAME = "onScanResult";

    public final String result;

    public ScanResultEvent(int viewTag, String result) {
        super(viewTag);
        this.result = result;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap map = Arguments.createMap();
        map.putString("result", result);
        rctEventEmitter.receiveEvent(getViewTag(), EVENT_NAME, map);
    }
}
