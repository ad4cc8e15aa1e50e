package com.dalveren.navigator;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.navigator.options.NavigationOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Resumes a launch that an interceptor held back: invoked with the activity to start from, it
 * launches the page as the navigator would have.
 */
public final class LaunchCallback implements Function1<Activity, Unit> {
    public final NavigatorImpl navigator;
    public final NavigationPath path;
    public final JsonObject data;
    public final boolean replace;
    public final boolean animated;
    public final NavigationOptions option;

    public LaunchCallback(NavigatorImpl navigator, NavigationPath path, JsonObject data, boolean replace,
            boolean animated, NavigationOptions option) {
        this.navigator = navigator;
        this.path = path;
        this.data = data;
        this.replace = replace;
        this.animated = animated;
        this.option = option;
    }

    @Override
    public Unit invoke(Activity source) {
        navigator.launch(source, path, data, replace, animated, option);
        return Unit.INSTANCE;
    }
}
