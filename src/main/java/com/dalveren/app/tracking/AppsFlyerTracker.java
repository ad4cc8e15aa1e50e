/*
 * Forwards every event and its parameters to the AppsFlyer library, using the application instance
 * as context. It excludes no events, so a dispatcher sends it everything.
 */
package com.dalveren.app.tracking;

import com.appsflyer.AppsFlyerLib;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.appsFlyers.AppsFlyerHelper;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class AppsFlyerTracker implements EventTracker {
    @NotNull
    public static final Set emptyEvents = SetsKt.emptySet();

    @Override
    public final void logEvent(@NotNull String name, @NotNull Map<String, ?> params) {
        AppsFlyerHelper appsFlyerHelper = AppsFlyerHelper.INSTANCE;
        Objects.toString(params);
        // The map is handed over through a raw cast, with no conversion of its values.
        AppsFlyerLib.getInstance().logEvent(ShopeeApplication.getInstance(), name, (Map) params);
    }

    @NotNull
    @Override
    public final Set<String> getExcludedEvents() {
        return emptyEvents;
    }

}
