package com.dalveren.app.diskusagemanager.callback

import android.content.Context
import java.io.File

/** Leftover database journal files; the databases themselves stay. */
class DbCleanupCallback : FolderCleanupCallback("db_journal") {
    override fun folders(context: Context): List<File> = context.databaseList().filter { it.endsWith("-journal") }.map { context.getDatabasePath(it) }
}
