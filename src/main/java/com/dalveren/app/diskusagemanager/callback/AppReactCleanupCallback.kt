package com.dalveren.app.diskusagemanager.callback

import android.content.Context
import java.io.File

/** Downloaded React Native bundle archives, once unpacked. */
class AppReactCleanupCallback : FolderCleanupCallback("app_react_temp") {
    override fun folders(context: Context): List<File> = listOf(File(context.cacheDir, "react_bundle_temp"))
}
