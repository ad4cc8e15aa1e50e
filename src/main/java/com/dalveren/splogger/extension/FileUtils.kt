package com.dalveren.splogger.extension

import java.io.File

object FileUtils {
    /** The size in bytes of a file, or of all files under a folder; 0 for what does not exist. */
    fun getFolderSize(file: File): Long {
        if (!file.exists()) return 0L
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { getFolderSize(it) } ?: 0L
    }
}
