/*
 * Checks whether a context holds every permission in a list, and requests those permissions along
 * with a reason string.
 */
package com.ixbevo.dynamic.wrapper;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PermissionHelper {
    boolean checkPermissions(@NotNull Context context, @NotNull List<String> permissions);

    void requestPermissions(@NotNull Context context, @NotNull String reason, @NotNull List<String> permissions);
}
