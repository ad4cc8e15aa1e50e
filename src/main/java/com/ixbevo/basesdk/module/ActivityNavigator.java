package com.ixbevo.basesdk.module;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

/** Activity navigation abstraction. */
public interface ActivityNavigator {
    /** Navigate with the given parameters. */
    void navigate(@NotNull Activity context, @NotNull JsonObject some);

    /** Open a url. */
    void openUrl(@NotNull Activity context, @NotNull String url);
}
