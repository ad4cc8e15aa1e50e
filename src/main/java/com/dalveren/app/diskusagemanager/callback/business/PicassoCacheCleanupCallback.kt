package com.dalveren.app.diskusagemanager.callback.business

import android.content.Context
import com.dalveren.app.diskusagemanager.callback.FolderCleanupCallback
import java.io.File

/** Picasso's image caches. */
class PicassoCacheCleanupCallback : FolderCleanupCallback("picasso_cache") {
    override fun folders(context: Context): List<File> = listOf(File(context.cacheDir, "picasso-cache"), File(context.cacheDir, "shopee_picasso_cache"))
}
