package com.dalveren.app.diskusagemanager.callback.business

import android.content.Context
import com.dalveren.app.diskusagemanager.callback.FolderCleanupCallback
import java.io.File

/** The livestreaming player's cache. */
class LivestreamingCleanupCallback : FolderCleanupCallback("livestreaming") {
    override fun folders(context: Context): List<File> = listOf(File(context.cacheDir, "livestreaming"))
}
