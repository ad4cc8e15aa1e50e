/*
 * Callback contract for two events, a login tracking event and an error analytics event; only the
 * error event is marked non-null.
 */
package com.ixbevo.basesdk.module;

import com.ixbevo.basesdk.model.AnalyticsEvent;
import com.ixbevo.basesdk.model.TrackingEvent;

import org.jetbrains.annotations.NotNull;

/** Event handler interface. */
public interface EventHandler {
    void onLogin(TrackingEvent loginEvent);
    void onError(@NotNull AnalyticsEvent errorEvent);
}
