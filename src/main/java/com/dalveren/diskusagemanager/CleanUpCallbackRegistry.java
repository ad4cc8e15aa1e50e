/*
 * Contract for a store of disk clean-up callbacks: it exposes the full and pending callback lists,
 * removes a callback, and records folder paths under a callback name.
 */
package com.dalveren.diskusagemanager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface CleanUpCallbackRegistry {
    @NotNull
    List<DiskUsageManager.DiskCleanUpCallback> getCallbacks();

    @NotNull
    List<DiskUsageManager.DiskCleanUpCallback> getPendingCallbacks();

    void removeCallback(@NotNull DiskUsageManager.DiskCleanUpCallback callback);

    void recordFolders(@NotNull String callbackName, @NotNull List<String> folders);
}
