package com.dalveren.app.diskusagemanager.callback

import android.content.Context
import java.io.File

/** Temporary files that network downloads leave in the cache folder. */
class OkhttpTempCleanupCallback : FolderCleanupCallback("okhttp_temp") {
    override fun folders(context: Context): List<File> = (context.cacheDir.listFiles() ?: emptyArray()).filter { it.isFile && it.name.endsWith(".tmp") }
}
