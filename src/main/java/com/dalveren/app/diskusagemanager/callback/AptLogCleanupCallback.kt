package com.dalveren.app.diskusagemanager.callback

import android.content.Context
import java.io.File

/** The app's APT log files. */
class AptLogCleanupCallback : FolderCleanupCallback("apt_log") {
    override fun folders(context: Context): List<File> = listOf(File(context.filesDir, "apt_log"))
}
