package com.dalveren.sdk.event;

import androidx.annotation.Nullable;
import com.google.gson.JsonObject;

/** An event that carries a JSON payload. */
public class SdkEventData extends SdkEvent {
    @Nullable
    public final JsonObject data;

    public SdkEventData(@Nullable JsonObject data) {
        this.data = data;
    }

    @Nullable
    public final JsonObject getData() {
        return this.data;
    }
}
