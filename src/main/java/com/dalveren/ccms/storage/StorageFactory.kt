package com.dalveren.ccms.storage

import android.content.Context
import com.dalveren.ccms.interfaces.KvStorage
import java.io.File

/**
 * Opens the configuration centre's tables: getKvStorage gives one kept in shared preferences,
 * create one kept as a file under dirPath. The same name gives the same table.
 */
class StorageFactory(private val context: Context, private val dirPath: String) {
    private val tables = HashMap<String, KvStorage>()

    @Synchronized
    fun getKvStorage(name: String): KvStorage {
        return tables.getOrPut("kv:$name") {
            DefaultKvStorage(context.getSharedPreferences("ccms_$name", Context.MODE_PRIVATE))
        }
    }

    @Synchronized
    fun create(name: String): KvStorage {
        return tables.getOrPut("file:$name") { FileStorage(File(dirPath, name)) }
    }
}
