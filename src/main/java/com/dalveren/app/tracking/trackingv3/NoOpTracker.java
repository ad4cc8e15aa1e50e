/*
 * A BaseTracker with an empty page type whose view, page-view, scroll and welcome-impression
 * methods do nothing; the final click, impression, error-toast and trackEvent methods of
 * BaseTracker are inherited and still log, with an empty page type.
 */
package com.dalveren.app.tracking.trackingv3;

import com.google.gson.JsonObject;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class NoOpTracker extends BaseTracker {
    @NotNull
    public static final NoOpTracker instance = new NoOpTracker();

    public NoOpTracker() {
        super("");
    }

    @Override // com.dalveren.app.tracking.trackingv3.BaseTracker
    public final void logView(@NotNull String pageType, JsonObject viewInfo) {
    }

    @Override // com.dalveren.app.tracking.trackingv3.BaseTracker
    public final void logPageView(JsonObject extra) {
    }

    @Override // com.dalveren.app.tracking.trackingv3.BaseTracker
    public final void logWelcomeImpressions(List list) {
    }

    @Override // com.dalveren.app.tracking.trackingv3.BaseTracker
    public final void logScroll(JsonObject params) {
    }
}
