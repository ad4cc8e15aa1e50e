package com.dalveren.app.diskusagemanager.callback

import android.content.Context
import java.io.File

/** Temporary files MMKV leaves beside its stores; the stores themselves stay. */
class MmkvCleanupCallback : FolderCleanupCallback("mmkv_crc") {
    override fun folders(context: Context): List<File> = (File(context.filesDir, "mmkv").listFiles() ?: emptyArray()).filter { it.name.endsWith(".tmp") }
}
