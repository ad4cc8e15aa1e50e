/*
 * Disk-cleanup callback that empties the app's WebView data folders but keeps storage and cookie
 * data. The manager gets the four candidate roots from getDirectories and asks shouldCleanActively
 * whether the package-specific folder is over the threshold. It then calls cleanup, which walks
 * each root and deletes everything except the roots themselves and whitelisted paths.
 */
package com.dalveren.app.diskusagemanager

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.context.BaseContext
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupLevel
import java.io.File

class AppWebViewCleanupCallback(
    private var threshold: Long,
    private val baseContext: BaseContext
) : DiskUsageManager.DiskCleanUpCallback {
    
    /**
     * Each path sits beside filesDir, under its parent; the !! throws if filesDir is null, so
     * construction fails.
     */
    private val filePath: String = "${ShopeeApplication.getInstance().filesDir!!.parent}${File.separatorChar}app_webview_${ShopeeApplication.getInstance().packageName}"
    private val hmsfilePath: String = "${ShopeeApplication.getInstance().filesDir!!.parent}${File.separatorChar}app_hws_webview_${ShopeeApplication.getInstance().packageName}"
    private val prefixWebviewFilepath: String = "${ShopeeApplication.getInstance().filesDir!!.parent}${File.separatorChar}app_webview"
    private val prefixWebviewFilepathHms: String = "${ShopeeApplication.getInstance().filesDir!!.parent}${File.separatorChar}app_hws_webview"

    private val whitelist: List<String> = listOf("Local Storage", "Session Storage", "leveldb","Cookies")

    /**
     * Matching is by substring anywhere in the absolute path, so any file under a Local Storage
     * folder is kept, and so is any path that merely contains Cookies.
     */
    private fun isWhitelisted(filePath: String): Boolean {
        for (whitelistedPath in whitelist) {
            if (filePath.contains(whitelistedPath)) {
                return true
            }
        }
        return false
    }

    override fun cleanup(cleanupLevel: CleanupLevel) {
        return try {
            for (folder in getDirectories()) {
                val dir = File(folder)
                // Bottom-up order deletes children before their parent. A directory that still
                // holds whitelisted files survives, because File.delete fails on a non-empty
                // directory.
                for (itemFile in dir.walk(FileWalkDirection.BOTTOM_UP)) {
                    if ((itemFile.absolutePath != prefixWebviewFilepath)&&(itemFile.absolutePath != prefixWebviewFilepathHms)&&(itemFile.absolutePath != filePath)&&(itemFile.absolutePath != hmsfilePath) && !isWhitelisted(itemFile.absolutePath)) {
                        itemFile.delete()
                    }
                }
            }
        } catch (ex: Exception) {
            // Any exception stops the rest of the walk and is only logged.
            AppLogger.log("[Disk Usage Manager] AppWebViewCleanupCallback exception : $ex")
            return
        }
    }

    override fun getDirectories(): List<String> {
        return listOf(
            filePath,
            prefixWebviewFilepath,
            hmsfilePath,
            prefixWebviewFilepathHms
        )
    }

    override fun shouldCleanActively(): Boolean {
        // Only the package-specific folder is measured, and a missing folder counts as 0. With a
        // threshold of 100, a missing folder returns false.
        val dirSize: Long = if (File(filePath).exists()) DiskUsageManagerUtil.getOrCreateManager(baseContext).calculateDiskSize(filePath) else 0
        return (dirSize > threshold)
    }

    override fun getName(): String {
        return "webview_cache"
    }
}
