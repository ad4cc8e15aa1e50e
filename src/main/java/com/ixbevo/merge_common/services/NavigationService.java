/*
 * Builds intents for a page string or URL, and opens home, pages or URLs from an activity.
 * openPageWithParams also takes a JsonObject of parameters and a boolean flag.
 */
package com.ixbevo.merge_common.services;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

public interface NavigationService {
    Intent getPageIntent(@NotNull String str);

    Intent getUrlIntent(String str);

    void openHome(@NotNull Activity activity);

    void openPage(@NotNull Activity activity, String str);

    void openPageWithParams(@NotNull Activity activity, @NotNull String str, @NotNull JsonObject params, boolean flag);

    void openUrl(@NotNull Activity activity, @NotNull String str);
}
