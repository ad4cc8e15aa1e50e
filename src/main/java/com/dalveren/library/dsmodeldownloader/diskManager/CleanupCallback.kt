/*
 * Supplies the disk usage manager with a cleanup hook that names two folders under the app cache
 * and empties them on request. cleanup deletes everything inside each folder but keeps the folders
 * themselves, then asks DsModelDownloader to clear its model directory.
 */
package com.dalveren.library.dsmodeldownloader.diskManager

import android.content.Context
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupLevel
import com.dalveren.library.dsmodeldownloader.DsModelDownloader
import java.io.File

class CleanupCallback(private val context: Context) : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String {
        return "kyc"
    }

    override fun shouldCleanActively(): Boolean {
        return true
    }

    override fun getDirectories(): List<String> {
        val cacheDir = "${context.cacheDir}${File.separatorChar}kyc"
        val modelDir = "${context.cacheDir}${File.separatorChar}slc"
        return listOf(cacheDir, modelDir)
    }

    override fun cleanup(reason: CleanupLevel) {
        getDirectories()
            .map { it to File(it).listFiles() }
            .forEach {
                val (_, files) = it
                // listFiles gives null when a folder is missing or is not a directory, so such
                // folders are skipped, and empty folders are left alone.
                files?.takeIf { i -> i.isNotEmpty() }?.forEach { file ->
                    file.deleteRecursively()
                }
            }
        DsModelDownloader.clear(
            context,
            true,
            DsModelDownloader.getModelDir(context),
            null,
            null,
            null,
            null
        )
    }
}
