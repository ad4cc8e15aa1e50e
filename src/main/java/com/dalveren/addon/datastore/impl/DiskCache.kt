package com.dalveren.addon.datastore.impl

import java.io.File
import java.io.IOException
import java.net.URLEncoder

/**
 * One file per key under [directory]; the file name is the URL-encoded key.
 */
class DiskCache @Throws(IOException::class) constructor(private val directory: File) {

    init {
        if (!directory.isDirectory && !directory.mkdirs()) {
            throw IOException("Cannot create cache directory $directory")
        }
    }

    private fun fileOf(key: String) = File(directory, URLEncoder.encode(key, "UTF-8"))

    @Synchronized
    fun read(key: String): String? {
        val file = fileOf(key)
        return if (file.isFile) file.readText() else null
    }

    @Synchronized
    fun write(key: String, value: String) {
        fileOf(key).writeText(value)
    }

    @Synchronized
    fun delete(key: String) {
        fileOf(key).delete()
    }
}
