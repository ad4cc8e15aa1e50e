package com.dalveren.app.diskusagemanager.callback.business

import android.content.Context
import com.dalveren.app.diskusagemanager.callback.FolderCleanupCallback
import java.io.File

/** Performance monitoring records. */
class ApmCleanupCallback : FolderCleanupCallback("apm") {
    override fun folders(context: Context): List<File> = listOf(File(context.filesDir, "apm"), File(context.cacheDir, "apm"))
}
