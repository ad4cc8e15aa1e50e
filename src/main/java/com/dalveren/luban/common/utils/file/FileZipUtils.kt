package com.dalveren.luban.common.utils.file

import com.dalveren.luban.base.logger.LLog
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Packs report directories into zip files for upload. */
object FileZipUtils {

    /**
     * Zips every file under the directory [srcPath] (sub-directories included, entries named by
     * their path inside it) into [destPath]. False, with no zip left behind, when the source is not
     * a directory or writing fails.
     */
    @JvmStatic
    fun zip(srcPath: String, destPath: String): Boolean {
        val src = File(srcPath)
        if (!src.isDirectory) return false
        val dest = File(destPath)
        return try {
            ZipOutputStream(FileOutputStream(dest)).use { out ->
                src.walkTopDown().filter { it.isFile && it != dest }.forEach { file ->
                    out.putNextEntry(ZipEntry(file.relativeTo(src).invariantSeparatorsPath))
                    file.inputStream().use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
            true
        } catch (t: Throwable) {
            LLog.error("FileZipUtils", "zip $srcPath failed: $t")
            dest.delete()
            false
        }
    }
}
