package com.dalveren.app.diskusagemanager

import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.util.DefaultCleanUpCallback

/** Makes the plain folder callback of a feature that names only its folders. */
class DefaultCleanupCallback : (String, List<String>) -> DiskUsageManager.DiskCleanUpCallback {
    override fun invoke(featureName: String, directories: List<String>): DiskUsageManager.DiskCleanUpCallback =
        DefaultCleanUpCallback(featureName, directories)
}
