package com.dalveren.app.pkgsize.diskusage

import com.dalveren.diskusagemanager.util.DiskSizeCalculator
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Measures how much disk the app uses: its data folder plus its folders on external storage.
 * [diskUsage] starts a measurement off the calling thread; the result is [appUsedDiskSize] (bytes,
 * -1 until a measurement has finished).
 */
class GetDiskUsageSize private constructor() {
    @Volatile
    var appUsedDiskSize: Long = -1L
        private set

    fun diskUsage() {
        executor.execute { collectDiskUsage(this) }
    }

    companion object {
        private val INSTANCE = GetDiskUsageSize()
        private val executor: ExecutorService = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun get(): GetDiskUsageSize = INSTANCE

        /** Measures now, on the calling thread; does nothing before the app context is known. */
        @JvmStatic
        fun collectDiskUsage(target: GetDiskUsageSize) {
            val context = AppContextHolder.appContext ?: return
            var size = DiskSizeCalculator.sizeOf(File(context.applicationInfo.dataDir))
            context.getExternalFilesDir(null)?.parentFile?.let { size += DiskSizeCalculator.sizeOf(it) }
            target.appUsedDiskSize = size
        }
    }
}
