/*
 * Gives BaseFileModule a LogFileModuleFactory built from the given storage and location, whose
 * handlers use the "log" directory.
 */
package com.dalveren.addon.file.impl

import com.dalveren.addon.file.BaseFileModule
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.data.StorageLocation

class LogFileModule(fileStorage: FileStorage, writeType: StorageLocation) : BaseFileModule(LogFileModuleFactory(fileStorage, writeType))
