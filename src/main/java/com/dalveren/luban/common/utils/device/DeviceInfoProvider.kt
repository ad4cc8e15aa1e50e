package com.dalveren.luban.common.utils.device

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import com.dalveren.luban.common.utils.context.AppContextHolder

/** The device's free memory and storage, as the monitor's reports carry them. */
object DeviceInfoProvider {

    /** The memory the system can still give (bytes), -1 without a context. */
    @JvmStatic
    fun getAvailableMemory(): Long {
        val context = AppContextHolder.appContext ?: return -1L
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return -1L
        val info = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(info)
        return info.availMem
    }

    /** The free space of the data partition (bytes), -1 when it cannot be read. */
    @JvmStatic
    fun getAvailableStorage(): Long = try {
        StatFs(Environment.getDataDirectory().path).availableBytes
    } catch (t: Throwable) {
        -1L
    }

    /** The free space of the data partition in MB, -1 when it cannot be read. */
    @JvmStatic
    fun freeDiskSize(): Long {
        val bytes = getAvailableStorage()
        return if (bytes < 0) -1L else bytes / (1024L * 1024L)
    }
}
