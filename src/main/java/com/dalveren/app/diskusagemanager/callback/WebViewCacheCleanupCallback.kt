package com.dalveren.app.diskusagemanager.callback

import com.dalveren.app.diskusagemanager.DiskUsageManagerUtil
import com.dalveren.core.context.BaseContext
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupLevel
import java.io.File

/**
 * The WebView's HTTP cache folder at [path]: cleaned once it passes [threshold] bytes, as
 * measured by the disk usage manager, or when storage runs low.
 */
class WebViewCacheCleanupCallback(
    private val path: String,
    private val threshold: Long,
    private val baseContext: BaseContext
) : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = "webview_http_cache"

    override fun getDirectories(): List<String> = listOf(path)

    override fun shouldCleanActively(): Boolean {
        if (!File(path).exists()) {
            return false
        }
        return DiskUsageManagerUtil.getOrCreateManager(baseContext).calculateDiskSize(path) > threshold
    }

    override fun cleanup(cleanupLevel: CleanupLevel) {
        File(path).listFiles()?.forEach { it.deleteRecursively() }
    }
}
