package com.ixtefen.reactpush.util

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

/** File work of the bundle sync: deleting, unpacking and listing bundle files. */
object FileUtils {
    /**
     * Deletes a file, or a directory with everything under it. A missing file is not an error.
     */
    @JvmStatic
    fun delete(file: File) {
        file.deleteRecursively()
    }

    /**
     * Extracts every entry of the zip under the directory at path, which is created as needed.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun unzip(zipFile: File, path: String) {
        unzip(zipFile.inputStream(), path)
    }

    /** Extracts every entry of the zip read from input (closed afterwards) under path. */
    @JvmStatic
    @Throws(IOException::class)
    fun unzip(input: InputStream, path: String) {
        val root = File(path)
        val rootPath = root.canonicalPath + File.separator
        ZipInputStream(input.buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(root, entry.name)
                if (!target.canonicalPath.startsWith(rootPath)) {
                    throw IOException("Zip entry outside the target directory: ${entry.name}")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    FileOutputStream(target).use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }

    /** The text of a raw resource, read as UTF-8. */
    @JvmStatic
    fun readRawResource(context: Context, resId: Int): String =
        context.resources.openRawResource(resId).bufferedReader(Charsets.UTF_8).use { it.readText() }

    /** Absolute paths of all files under dir, at any depth; empty when dir does not exist. */
    @JvmStatic
    fun getAllFilePaths(dir: File): HashSet<String> {
        val paths = HashSet<String>()
        dir.walkTopDown().filter { it.isFile }.forEach { paths.add(it.absolutePath) }
        return paths
    }
}
