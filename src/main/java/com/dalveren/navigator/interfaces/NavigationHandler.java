package com.dalveren.navigator.interfaces;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.options.JumpOptions;

/**
 * The home page: a jump navigation ends here, which selects what the jump names and then opens
 * path. A page that is one never replaces itself on a push.
 */
public interface NavigationHandler {
    void handleNavigation(NavigationPath path, @Nullable JsonObject data, @Nullable JumpOptions jumpOption);
}
