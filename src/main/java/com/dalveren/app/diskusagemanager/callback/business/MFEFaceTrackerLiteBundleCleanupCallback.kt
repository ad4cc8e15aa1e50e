package com.dalveren.app.diskusagemanager.callback.business

import android.content.Context
import com.dalveren.app.diskusagemanager.callback.FolderCleanupCallback
import java.io.File

/** The face tracker's downloaded bundle. */
class MFEFaceTrackerLiteBundleCleanupCallback : FolderCleanupCallback("mfe_face_tracker_lite") {
    override fun folders(context: Context): List<File> = listOf(File(context.cacheDir, "mfe_face_tracker_lite"))
}
