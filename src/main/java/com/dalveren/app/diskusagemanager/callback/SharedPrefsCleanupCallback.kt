package com.dalveren.app.diskusagemanager.callback

import android.content.Context
import java.io.File

/** Backup copies of shared preference files; the preferences themselves stay. */
class SharedPrefsCleanupCallback : FolderCleanupCallback("shared_prefs_backup") {
    override fun folders(context: Context): List<File> = (File(context.filesDir.parent, "shared_prefs").listFiles() ?: emptyArray()).filter { it.name.endsWith(".bak") }
}
