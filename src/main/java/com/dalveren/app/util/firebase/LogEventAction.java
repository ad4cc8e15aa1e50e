/*
 * Deferred FirebaseAction that logs one analytics event with its name and parameter bundle when
 * executed, getting FirebaseAnalytics from the application instance at that point rather than at
 * construction.
 */
package com.dalveren.app.util.firebase;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalveren.app.application.ShopeeApplication;

public final class LogEventAction implements FirebaseAction {

    public final String eventName;

    public final Bundle params;

    public LogEventAction(String str, Bundle bundle) {
        this.eventName = str;
        this.params = bundle;
    }

    @Override
    public final void execute() {
        FirebaseAnalytics.getInstance(ShopeeApplication.getInstance()).logEvent(this.eventName, this.params);
    }
}
