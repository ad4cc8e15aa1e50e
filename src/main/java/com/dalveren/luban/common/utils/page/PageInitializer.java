/*
 * Single-method hook that attaches page tracking to a given Android context.
 */
package com.dalveren.luban.common.utils.page;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface PageInitializer {
    void attach(@NotNull Context context, @NotNull PageTracking pageTracking);
}
