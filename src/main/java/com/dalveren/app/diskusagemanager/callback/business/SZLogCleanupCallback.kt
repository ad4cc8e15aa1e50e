package com.dalveren.app.diskusagemanager.callback.business

import android.content.Context
import com.dalveren.app.diskusagemanager.callback.FolderCleanupCallback
import java.io.File

/** The SZ logger's log files. */
class SZLogCleanupCallback : FolderCleanupCallback("sz_log") {
    override fun folders(context: Context): List<File> = listOf(File(context.filesDir, "sp_logs"))
}
