package com.dalveren.addon.notify.bridge;

import com.google.gson.JsonObject;

/**
 * Where the notify add-on hands page events (an event name and its payload) to the app.
 */
public interface NotifyBridge {
    void dispatch(String eventName, JsonObject data);
}
