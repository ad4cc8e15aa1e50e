/*
 * Opens a route from a context, passing a parameter string and a source string.
 */
package com.ixbevo.dynamic.wrapper;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface NavigationWrapper {
    void navigate(@NotNull Context context, @NotNull String route, @NotNull String params, @NotNull String source);
}
