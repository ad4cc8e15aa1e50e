package com.dalveren.app.util.device.memory

import com.dalveren.luban.common.utils.context.AppContextHolder
import java.io.File

/**
 * The journal file of the RAM usage samples, kept in the app's files folder until the RAM report
 * sends it (or drops it when the report is not sampled).
 */
object MemoryFileManager {
    private const val FILE_NAME = "ram_journal"

    /** The journal file; it may not exist yet. Lock on this object while writing or deleting it. */
    @JvmStatic
    fun getFile(): File = File(AppContextHolder.context!!.filesDir, FILE_NAME)
}
