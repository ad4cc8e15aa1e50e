package com.dalveren.diskusagemanager.util

import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupLevel
import java.io.File

/**
 * The callback of a feature that only names its folders: on low storage their contents are
 * deleted, the folders themselves stay. It never asks to be cleaned otherwise.
 */
class DefaultCleanUpCallback(
    private val featureName: String,
    private val directories: List<String>
) : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = featureName

    override fun getDirectories(): List<String> = directories

    override fun shouldCleanActively(): Boolean = false

    override fun cleanup(cleanupLevel: CleanupLevel) {
        for (dir in directories) {
            val file = File(dir)
            if (file.isDirectory) {
                file.listFiles()?.forEach { it.deleteRecursively() }
            } else {
                file.delete()
            }
        }
    }
}
