package com.dalveren.splogger

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Packs the log files under a directory into one zip archive, so the logs of past sessions take
 * less room until they are uploaded.
 */
object SpLogCompressor {
    /**
     * Zips every file under [srcDir] (paths kept relative to it) into [destPath]. The archive may
     * lie inside srcDir: it is left out of itself and an older archive is replaced. A missing or
     * empty srcDir writes nothing.
     */
    @JvmStatic
    fun compress(srcDir: String, destPath: String) {
        val root = File(srcDir)
        val dest = File(destPath)
        val files = root.walkTopDown()
            .filter { it.isFile && it.absolutePath != dest.absolutePath }
            .toList()
        if (files.isEmpty()) return
        val tmp = File(dest.path + ".tmp")
        ZipOutputStream(FileOutputStream(tmp)).use { zip ->
            for (file in files) {
                zip.putNextEntry(ZipEntry(file.relativeTo(root).invariantSeparatorsPath))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        if (!tmp.renameTo(dest)) {
            dest.delete()
            tmp.renameTo(dest)
        }
    }
}
