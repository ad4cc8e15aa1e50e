package com.dalveren.splogger

import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Process-wide state of the log files: whether entries are written encrypted (set from the config
 * at init), and the directory work done around them.
 */
object LogEncryptionState {
    @Volatile
    var enabled = false

    /** True when path is a directory; with create, a missing one is made first. */
    fun ensureDirectory(path: String, create: Boolean): Boolean {
        val dir = File(path)
        if (dir.isDirectory) return true
        return create && dir.mkdirs()
    }

    /**
     * Packs the files directly under dirPath (not the archive itself) into zipPath, replacing an
     * older archive. False when the directory is missing or the archive can't be written.
     */
    fun zipDirectory(dirPath: String, zipPath: String): Boolean {
        val zipFile = File(zipPath)
        val files = File(dirPath).listFiles()?.filter { it.isFile && it.absolutePath != zipFile.absolutePath }
            ?: return false
        return try {
            ZipOutputStream(zipFile.outputStream()).use { zip ->
                for (file in files) {
                    zip.putNextEntry(ZipEntry(file.name))
                    FileInputStream(file).use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
            true
        } catch (e: Exception) {
            zipFile.delete()
            false
        }
    }
}
