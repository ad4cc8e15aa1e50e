/*
 * Collects failed module downloads in a priority queue until each has used up its retry allowance;
 * enqueueRetry either adds an item or rejects it.
 */
package com.dalveren.app.plugin

import com.dalveren.addon.dynamicfeatures.proto.DFModuleDownloadListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeatureResultListener
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallRequest
import com.dalveren.core.imageloader.Priority
import java.util.PriorityQueue

object PluginRetryDownloadQueue {

    const val MAX_RETRY_COUNT = 3

    /**
     * A lower priority ordinal comes out first, and among equal priorities the older timestamp
     * wins; capacity 1 is only the initial size.
     */
    val retryQueue = PriorityQueue(
        1, compareBy<PluginRetryDownloadItem>(
            { it.priority.ordinal }, { it.timestamp }
        )
    )

    fun enqueueRetry(
        request: SplitInstallRequest,
        callback: DFModuleDownloadListener,
        listener: DynamicFeatureResultListener,
        retryCount: Int = 0,
        priority: Priority = Priority.LOW
    ): Boolean {
        // A retryCount of 0, 1 or 2 is queued; 3 or more is logged and refused with false.
        if (retryCount >= MAX_RETRY_COUNT) {
            SpLoggerHelper.log("[Shopee DFM] PluginRetryDownloadQueue retry limit exceeded ${request.moduleName}", null)
            return false
        }

        SpLoggerHelper.log("[Shopee DFM] PluginRetryDownloadQueue added in retry queue ${request.moduleName}", null)

        retryQueue.add(PluginRetryDownloadItem(request, callback, listener, priority, retryCount))

        return true
    }
}
