package com.dalveren.sdk.event;

import androidx.annotation.Nullable;
import com.google.gson.JsonObject;

/** A listener that only wants the JSON payload; events without one reach it as an empty object. */
public abstract class EventListener implements SdkEventListener {
    public abstract void onEvent(JsonObject data);

    @Override
    public final void onEvent(@Nullable SdkEvent event) {
        JsonObject data = event instanceof SdkEventData ? ((SdkEventData) event).data : null;
        onEvent(data != null ? data : new JsonObject());
    }
}
