package com.dalveren.app.diskusagemanager.callback.business

import android.content.Context
import com.dalveren.app.diskusagemanager.callback.FolderCleanupCallback
import java.io.File

/** The feeds' cached media. */
class FeedsCleanupCallback : FolderCleanupCallback("feeds") {
    override fun folders(context: Context): List<File> = listOf(File(context.cacheDir, "feeds"))
}
