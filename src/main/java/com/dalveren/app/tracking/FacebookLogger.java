/*
 * Holds the context it was built with, plus an app events logger field that starts as null.
 */
package com.dalveren.app.tracking;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

public final class FacebookLogger {

    public final Context context;
    public AppEventsLogger appEventsLogger;

    public FacebookLogger(Context context) {
        this.context = context;
    }

}
