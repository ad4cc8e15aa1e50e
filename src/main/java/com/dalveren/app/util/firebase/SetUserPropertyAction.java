/*
 * Deferred FirebaseAction that sets one Firebase Analytics user property, mapping name to value,
 * when executed; Analytics is looked up from the application instance at execute time, not at
 * construction.
 */
package com.dalveren.app.util.firebase;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalveren.app.application.ShopeeApplication;

public final class SetUserPropertyAction implements FirebaseAction {

    public final String name;

    public final String value;

    public SetUserPropertyAction(String str, String str2) {
        this.name = str;
        this.value = str2;
    }

    @Override
    public final void execute() {
        FirebaseAnalytics.getInstance(ShopeeApplication.getInstance()).setUserProperty(this.name, this.value);
    }
}
