/*
 * Each createModule call returns a new LogFileHandler that shares this factory's storage, location
 * and "log" directory.
 */
package com.dalveren.addon.file.impl

import android.content.Context
import com.dalveren.addon.file.FileModule
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.data.StorageLocation

class LogFileModuleFactory(val fileStorage: FileStorage, val writeType: StorageLocation) : FileModule.FileModuleFactory {
    /**
     * This prefix is added before every file name by getFilePath.
     */
    val relativeDirPath = "log"

    override fun createModule(context: Context): FileModule {
        return LogFileHandler(fileStorage, relativeDirPath, writeType)
    }
}
