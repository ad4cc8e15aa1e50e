package com.dalveren.navigator;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.dalveren.navigator.options.JumpOptions;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.options.PopOption;

/**
 * The app's page navigation: opens the page of a path with its data, closes pages with a result,
 * and hands page results back to the pages that wait for them.
 */
public abstract class Navigator {
    /** Opens the page of path with no data. */
    public void navigate(Activity source, NavigationPath path) {
        navigate(source, path, null);
    }

    /** Opens the page of path with data. */
    public abstract void navigate(Activity source, NavigationPath path, @Nullable JsonObject data);

    public abstract void navigateWithOptions(Activity source, NavigationPath path, @Nullable JsonObject data,
            NavigationOptions options);

    /** Jumps to path from the home page, which then opens it. */
    public abstract void navigateWithJump(Activity source, NavigationPath path, @Nullable JsonObject data,
            JumpOptions options);

    /** Closes page, handing data back to the page below. */
    public abstract void pop(Activity page, @Nullable JsonObject data);

    /** Closes the pages that options count; a navigator that closes one page at a time pops this one. */
    public void popWithOptions(Activity source, @Nullable JsonObject data, PopOption options) {
        pop(source, data);
    }

    public abstract void handleActivityResult(Activity activity, int requestCode, @Nullable Intent data);

    /**
     * The navigator as the app's activity result handler: the result (its code and data) of a page
     * it opened goes on down a multi-page pop, or to a page that listens for results.
     */
    public final void onActivityResult(Activity activity, int resultCode, @Nullable Intent data) {
        handleActivityResult(activity, resultCode, data);
    }
}
