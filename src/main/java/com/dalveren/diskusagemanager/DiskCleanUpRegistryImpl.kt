/*
 * Keeps disk cleanup callbacks in three groups: a pending list that registerCallback fills and
 * removeCallback shrinks, a built-in list, and one DefaultCleanUpCallback per feature name that
 * owns that feature's folders. getCallbacks returns the built-in callbacks followed by the
 * per-feature ones. Pending callbacks are reported only through getPendingCallbacks.
 */
package com.dalveren.diskusagemanager

import com.dalveren.diskusagemanager.util.DefaultCleanUpCallback

class DiskCleanUpRegistryImpl : CleanUpCallbackRegistry {
    private val registeredCallbacks = ArrayList<DiskUsageManager.DiskCleanUpCallback>()
    private val builtInCallbacks = ArrayList<DiskUsageManager.DiskCleanUpCallback>()
    private val featureCallbacks = HashMap<String, DiskUsageManager.DiskCleanUpCallback>()

    override fun getCallbacks(): List<DiskUsageManager.DiskCleanUpCallback> {
        return builtInCallbacks + featureCallbacks.map { it.value }
    }

    override fun getPendingCallbacks(): List<DiskUsageManager.DiskCleanUpCallback> {
        // Returns the backing list itself, so later registrations and removals show through it.
        return registeredCallbacks
    }

    override fun removeCallback(callback: DiskUsageManager.DiskCleanUpCallback) {
        // Removes the callback from the pending list that getPendingCallbacks returns.
        registeredCallbacks.remove(callback)
    }

    /** Records a feature's folders; its callback cleans them (see recordFolders). */
    fun setFeaturePath(featureName: String, paths: List<String>) {
        recordFolders(featureName, paths)
    }

    /** Adds a callback to the pending list. */
    fun registerCallback(callback: DiskUsageManager.DiskCleanUpCallback) {
        registeredCallbacks.add(callback)
    }

    override fun recordFolders(featureName: String, filesOrDirectories: List<String>) {
        if (featureCallbacks[featureName] == null) {
            featureCallbacks[featureName] = DefaultCleanUpCallback(
                featureName,
                directories = filesOrDirectories
            )
        } else {
            // The existing callback is replaced, not changed. Example: feature "a" with [x, y],
            // recorded again with [y, z], gets a new callback over [x, y, z], with duplicates
            // dropped and the earlier order kept.
            featureCallbacks[featureName]!!.directories.plus(filesOrDirectories)
                .distinct().let {
                    featureCallbacks[featureName] = DefaultCleanUpCallback(
                        featureName,
                        directories = it
                    )
                }
        }
    }
}
