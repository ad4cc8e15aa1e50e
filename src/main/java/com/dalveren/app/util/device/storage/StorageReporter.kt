package com.dalveren.app.util.device.storage

import android.os.StatFs
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.ixtefen.android.appkit.logging.AppLogger
import java.io.File

/**
 * Reports internal storage use: [ReportTask] logs the internal storage's total and free space and
 * the size of the app's own data folder, in KB.
 */
class StorageReporter {
    class ReportTask : Runnable {
        override fun run() {
            val context = AppContextHolder.context ?: return
            val dataDir = context.filesDir.parentFile ?: context.filesDir
            val stat = StatFs(dataDir.path)
            AppLogger.info(
                "StorageReporter",
                "totalKb=${stat.totalBytes / 1024}, freeKb=${stat.availableBytes / 1024}, appKb=${sizeOf(dataDir) / 1024}"
            )
        }

        private fun sizeOf(file: File): Long =
            if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()
    }
}
