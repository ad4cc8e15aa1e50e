package com.dalveren.app.react.view.qrview.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/** Sent to JS when a QR view's camera stops, with no payload of its own. */
public final class ScannerStoppedEvent extends Event<ScannerStoppedEvent> {
    public static final String EVENT_NAME = "onScannerStopped";

    public ScannerStoppedEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), EVENT_NAME, Arguments.createMap());
    }
}
