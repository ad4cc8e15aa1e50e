/*
 * Deferred FirebaseAction that sets the Firebase Analytics user id to the stored string when
 * executed, looking up the Analytics instance at that point.
 */
package com.dalveren.app.util.firebase;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalveren.app.application.ShopeeApplication;

public final class SetUserIdAction implements FirebaseAction {

    public final String userId;

    public SetUserIdAction(String str) {
        this.userId = str;
    }

    @Override
    public final void execute() {
        FirebaseAnalytics.getInstance(ShopeeApplication.getInstance()).setUserId(this.userId);
    }
}
