/*
 * Receives a Resources object to apply through updateResources.
 */
package com.ixbevo.merge_common.services;

import android.content.res.Resources;

import org.jetbrains.annotations.NotNull;

public interface ResourcesUpdater {
    void updateResources(@NotNull Resources resources);
}
