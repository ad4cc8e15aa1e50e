package com.dalveren.sdk.modules.ui.navigator.interceptor;

import android.app.Activity;

import com.google.gson.JsonObject;

/** Sees a path before the SDK navigator opens it; it may add to the extras passed along. */
public interface NavigationInterceptor {
    void intercept(Activity activity, String path, JsonObject extras);
}
