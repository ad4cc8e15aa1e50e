package com.ixbevo.merge_common.services;

import androidx.annotation.NonNull;

import com.google.gson.r;

import java.util.List;

/**
 * Payloads use the Gson type r. The string and list parameters are declared non-null, but the
 * payloads carry no such annotation.
 */
public interface AnalyticsTracker {
    void trackAction(@NonNull String action, r data);

    void trackBatch(@NonNull String event, @NonNull String source, @NonNull List list);

    void trackEnd(r data);

    void trackEvent(@NonNull String event, r data, @NonNull String source);

    void trackStart(r data);

    void trackWithSource(@NonNull String event, @NonNull String source, r data, @NonNull String extra);
}
