/*
 * Callback that navigates from an Activity using NavParams plus a JsonObject of extras.
 */
package com.dalveren.livechat.chatcommon.interfaces.nav;

import android.app.Activity;

import com.google.gson.JsonObject;

public interface NavigationHandler {
    void navigate(Activity activity, NavParams params, JsonObject extras);
}
