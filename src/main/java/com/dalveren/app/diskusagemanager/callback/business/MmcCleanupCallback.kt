package com.dalveren.app.diskusagemanager.callback.business

import android.content.Context
import com.dalveren.app.diskusagemanager.callback.FolderCleanupCallback
import java.io.File

/** The media player's cache. */
class MmcCleanupCallback : FolderCleanupCallback("mmc") {
    override fun folders(context: Context): List<File> = listOf(File(context.cacheDir, "mmc"))
}
