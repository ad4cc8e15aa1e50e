package com.ixbevo.merge_common.services;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Payloads use the Gson type JsonObject. The string and list parameters are declared non-null, but the
 * payloads carry no such annotation.
 */
public interface AnalyticsTracker {
    void trackAction(@NonNull String action, JsonObject data);

    void trackBatch(@NonNull String event, @NonNull String source, @NonNull List list);

    void trackEnd(JsonObject data);

    void trackEvent(@NonNull String event, JsonObject data, @NonNull String source);

    void trackStart(JsonObject data);

    void trackWithSource(@NonNull String event, @NonNull String source, JsonObject data, @NonNull String extra);
}
