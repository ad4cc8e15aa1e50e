package com.dalveren.app.diskusagemanager.callback

import android.content.Context
import java.io.File

/** Downloaded offline web packages, once unpacked. */
class OfflineWebCleanupCallback : FolderCleanupCallback("offline_web_temp") {
    override fun folders(context: Context): List<File> = listOf(File(context.cacheDir, "offline_web"))
}
