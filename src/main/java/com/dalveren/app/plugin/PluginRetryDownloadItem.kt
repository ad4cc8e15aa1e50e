/*
 * Holds one pending module download retry, with its callbacks, priority and attempt count, stamped
 * with its creation time.
 */
package com.dalveren.app.plugin

import com.dalveren.addon.dynamicfeatures.proto.DFModuleDownloadListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeatureResultListener
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallRequest
import com.dalveren.core.imageloader.Priority

data class PluginRetryDownloadItem(
    val request: SplitInstallRequest,
    val callback: DFModuleDownloadListener,
    val listener: DynamicFeatureResultListener,
    val priority: Priority,
    val retryCount: Int
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it, and a copy takes a fresh time.
     */
    val timestamp: Long = System.currentTimeMillis()
}
