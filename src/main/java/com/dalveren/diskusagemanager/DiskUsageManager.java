package com.dalveren.diskusagemanager;

import com.dalveren.diskusagemanager.data.CleanupLevel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Watches the app's disk use and runs the registered cleanup callbacks when storage runs low or a
 * callback asks to be cleaned.
 */
public interface DiskUsageManager {
    /** Size in bytes of the file or folder at path; 0 when it can't be measured. */
    long calculateDiskSize(@NotNull String path);

    /** One feature's files: the folders it owns and how to clean them. */
    interface DiskCleanUpCallback {
        /** The feature's name, under which its folders are recorded and reported. */
        @NotNull
        String getName();

        @NotNull
        List<String> getDirectories();

        /** True when the feature wants its folders cleaned even while storage is not low. */
        boolean shouldCleanActively();

        void cleanup(@NotNull CleanupLevel cleanupLevel);
    }
}
