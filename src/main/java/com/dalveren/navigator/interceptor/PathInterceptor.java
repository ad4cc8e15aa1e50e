package com.dalveren.navigator.interceptor;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.options.NavigationOptions;

/**
 * Sees each navigation before the navigator dispatches it: it may stop it, or give the action to
 * run in its place.
 */
public interface PathInterceptor {
    /** False stops the navigation. */
    boolean canProceed();

    /** The action to run; the navigator keeps the last one given. */
    Action getAction();

    /** One navigation: from which page, to which path, with which data and options. */
    final class Action {
        public final Activity activity;
        public final NavigationPath path;
        public final JsonObject data;
        public final NavigationOptions option;

        public Action(Activity activity, NavigationPath path, JsonObject data, NavigationOptions option) {
            this.activity = activity;
            this.path = path;
            this.data = data;
            this.option = option;
        }
    }
}
