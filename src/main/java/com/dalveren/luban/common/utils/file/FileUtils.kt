package com.dalveren.luban.common.utils.file

/** The native crash converter's name for zipping a report directory ([FileZipUtils.zip]). */
object FileUtils {
    @JvmStatic
    fun zipFiles(srcPath: String, destPath: String): Boolean = FileZipUtils.zip(srcPath, destPath)
}
