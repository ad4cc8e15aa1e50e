package com.dalveren.ccms.storage

import com.dalveren.ccms.interfaces.KvStorage
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Properties

/**
 * A key-value table of the configuration centre kept in one properties file, rewritten on each
 * change (used for the download queue, which must survive a restart).
 */
class FileStorage(private val file: File) : KvStorage {
    private val values = Properties()

    init {
        if (file.isFile) {
            FileInputStream(file).use { values.load(it) }
        }
    }

    @Synchronized
    override fun getAllKeys(): Set<String>? = values.stringPropertyNames()

    @Synchronized
    override fun getString(key: String): String? = values.getProperty(key)

    @Synchronized
    override fun putBoolean(key: String, value: Boolean) {
        values.setProperty(key, value.toString())
        save()
    }

    @Synchronized
    override fun putString(key: String, value: String) {
        values.setProperty(key, value)
        save()
    }

    @Synchronized
    override fun remove(key: String) {
        if (values.remove(key) != null) {
            save()
        }
    }

    fun delete(key: String) {
        remove(key)
    }

    private fun save() {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { values.store(it, null) }
    }
}
