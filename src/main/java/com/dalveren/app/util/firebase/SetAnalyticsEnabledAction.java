/*
 * Deferred FirebaseAction that turns Firebase Analytics collection on or off according to the flag
 * captured at construction, applied only when execute is called.
 */
package com.dalveren.app.util.firebase;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalveren.app.application.ShopeeApplication;

public final class SetAnalyticsEnabledAction implements FirebaseAction {
    public final boolean enabled;

    public SetAnalyticsEnabledAction(boolean z) {
        this.enabled = z;
    }

    @Override
    public final void execute() {
        FirebaseAnalytics.getInstance(ShopeeApplication.getInstance()).setAnalyticsCollectionEnabled(this.enabled);
    }
}
