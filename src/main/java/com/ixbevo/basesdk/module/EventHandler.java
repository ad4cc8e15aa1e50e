package com.ixbevo.basesdk.module;

import com.ixbevo.basesdk.model.AnalyticsEvent;
import com.ixbevo.basesdk.model.TrackingEvent2;

import org.jetbrains.annotations.NotNull;

/** Event handler interface. */
public interface EventHandler {
    void onLogin(TrackingEvent2 loginEvent);
    void onError(@NotNull AnalyticsEvent errorEvent);
}
