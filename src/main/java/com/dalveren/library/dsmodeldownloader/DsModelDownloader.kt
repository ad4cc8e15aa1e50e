package com.dalveren.library.dsmodeldownloader

import android.content.Context
import java.io.File

/**
 * Keeps the downloaded detection models of the KYC SDKs, in the "slc" folder of the app cache.
 */
object DsModelDownloader {
    @JvmStatic
    fun getModelDir(context: Context): String = "${context.cacheDir}${File.separatorChar}slc"

    /**
     * Deletes the model files under modelDir: all of them when clearAll is set, otherwise those
     * of modelName (any version but keepVersion). The folder itself stays. The callback, when
     * given, is told how many files went.
     */
    @JvmStatic
    fun clear(
        context: Context,
        clearAll: Boolean,
        modelDir: String,
        modelName: String?,
        keepVersion: String?,
        keepFiles: Collection<String>?,
        callback: ((Int) -> Unit)?,
    ) {
        val files = File(modelDir).listFiles() ?: emptyArray()
        var deleted = 0
        for (file in files) {
            val matches = clearAll || (modelName != null && file.name.startsWith(modelName) &&
                (keepVersion == null || !file.name.contains(keepVersion)))
            if (matches && keepFiles?.contains(file.name) != true && file.deleteRecursively()) {
                deleted++
            }
        }
        callback?.invoke(deleted)
    }
}
