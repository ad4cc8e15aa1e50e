package com.dalveren.app.diskusagemanager.callback

import android.content.Context
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupLevel
import com.dalveren.diskusagemanager.util.DiskSizeCalculator
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.io.File

/**
 * A feature's cleanup callback that owns whole folders of the app: cleaning deletes what they
 * hold and keeps the folders. With a [maxSize] above 0 the feature asks to be cleaned as soon as
 * its folders together pass that many bytes; otherwise only when storage runs low.
 */
abstract class FolderCleanupCallback(
    private val callbackName: String,
    private val maxSize: Long = 0L
) : DiskUsageManager.DiskCleanUpCallback {

    /** The feature's folders, from the app context. */
    protected abstract fun folders(context: Context): List<File>

    override fun getName(): String = callbackName

    override fun getDirectories(): List<String> {
        val context = AppContextHolder.appContext ?: return emptyList()
        return folders(context).map { it.absolutePath }
    }

    override fun shouldCleanActively(): Boolean =
        maxSize > 0 && getDirectories().sumOf { DiskSizeCalculator.sizeOf(File(it)) } > maxSize

    override fun cleanup(cleanupLevel: CleanupLevel) {
        for (dir in getDirectories()) {
            val folder = File(dir)
            if (folder.isDirectory) {
                folder.listFiles()?.forEach { it.deleteRecursively() }
            } else {
                folder.delete()
            }
        }
    }
}
