/*
 * Deferred FirebaseAction that reports the given activity and screen name as the current Analytics
 * screen when executed.
 */
package com.dalveren.app.util.firebase;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalveren.app.application.ShopeeApplication;

public final class SetCurrentScreenAction implements FirebaseAction {

    public final Activity activity;

    public final String screenClass;

    public final String screenName;

    public SetCurrentScreenAction(Activity activity, String str) {
        this.activity = activity;
        this.screenName = str;
        // No constructor sets a class, so Analytics always receives null and no screen class
        // override.
        this.screenClass = null;
    }

    @Override
    public final void execute() {
        FirebaseAnalytics.getInstance(ShopeeApplication.getInstance()).setCurrentScreen(this.activity, this.screenName, this.screenClass);
    }
}
