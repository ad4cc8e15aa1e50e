package com.dalveren.app.diskusagemanager.callback.business

import android.content.Context
import com.dalveren.app.diskusagemanager.callback.FolderCleanupCallback
import java.io.File

/** The media SDK's temporary files. */
class MediaSDKCleanupCallback : FolderCleanupCallback("media_sdk") {
    override fun folders(context: Context): List<File> = listOf(File(context.cacheDir, "media_sdk"))
}
