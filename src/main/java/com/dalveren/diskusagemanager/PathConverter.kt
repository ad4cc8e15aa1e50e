package com.dalveren.diskusagemanager

import com.dalveren.luban.common.utils.context.AppContextHolder
import java.io.File

/** Turns the folders named in mappings into paths: relative ones are under the app's data folder. */
class PathConverter {
    fun createPath(directory: String): String {
        if (directory.startsWith(File.separator)) {
            return directory
        }
        val base = AppContextHolder.appContext?.filesDir?.parent ?: return directory
        return base + File.separator + directory
    }
}
