/*
 * Has the same navigate shape as NavigationHandler: an Activity, NavParams and a JsonObject of
 * extras.
 */
package com.dalveren.livechat.chatcommon.interfaces.nav;

import android.app.Activity;

import com.google.gson.JsonObject;

public interface NavigationProvider {
    void navigate(Activity context, NavParams params, JsonObject extras);
}
