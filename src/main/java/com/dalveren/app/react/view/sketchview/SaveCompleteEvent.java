/*
 * Event that delivers a save result to JS as onSaveComplete. A non-null SketchImage becomes a map
 * of width, height and uri, while a null result, as sent by ErrorConsumer, is delivered with a
 * null map.
 */
package com.dalveren.app.react.view.sketchview;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.jetbrains.annotations.NotNull;

public final class SaveCompleteEvent extends Event<SaveCompleteEvent> {

    public final SketchImage result;

    public SaveCompleteEvent(int viewTag, SketchImage result) {
        super(viewTag);
        this.result = result;
    }

    @Override
    @NotNull
    public String getEventName() {
        return "onSaveComplete";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap map = null;
        // With a null emitter, nothing is sent at all.
        if(rctEventEmitter != null) {
            int viewTag = getViewTag();
            SketchImage res = this.result;
            if (res != null) {
                map = Arguments.createMap();
                map.putInt("width", res.width);
                map.putInt("height", res.height);
                map.putString("uri", res.uri);
            }
            rctEventEmitter.receiveEvent(viewTag, "onSaveComplete", map);
        }
    }
}
