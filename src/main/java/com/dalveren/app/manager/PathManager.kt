package com.dalveren.app.manager

import android.content.Context
import android.os.Build
import android.os.Environment
import com.dalveren.core.filestorage.data.StorageLocation
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.io.File

/**
 * Where the app keeps its files. Folders are named under the app's root folder (the internal files
 * folder); the "Shopee folder" holds media that other apps may open and lives on the storage that
 * [storageType] names. Relative paths go with a [StorageLocation] through the file storage.
 */
object PathManager {

    enum class Storage { INTERNAL, EXTERNAL_SCOPED, EXTERNAL_LEGACY }

    /** Read from Java as a field, next to INSTANCE. */
    @JvmField
    val instance: PathManager = this

    /** Images compressed for sharing or upload: a relative path from [getRelativePath]. */
    @JvmField
    val COMPRESSION_BASE_PATH: StorageLocation = StorageLocation.Internal()

    /** Downloaded files that the system reads (ringtones). */
    @JvmField
    val STORAGE_LOCATION: StorageLocation = StorageLocation.External()

    /** Where [resolvePath]'s paths are written. */
    @JvmStatic
    val externalLocation: StorageLocation = StorageLocation.External(true)

    private const val SHOPEE_FOLDER = "Shopee"
    private const val IMAGE_FOLDER = "images"
    private const val COMPRESSION_FOLDER = "compression"
    private const val VIDEO_FOLDER = "video"

    /** Scoped external storage from Android 10 on, the legacy shared folder before, internal without a mounted card. */
    @JvmStatic
    val storageType: Storage
        get() = when {
            Environment.MEDIA_MOUNTED != Environment.getExternalStorageState() -> Storage.INTERNAL
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> Storage.EXTERNAL_SCOPED
            else -> Storage.EXTERNAL_LEGACY
        }

    private fun context(): Context =
        AppContextHolder.appContext ?: AppContextHolder.context
        ?: throw IllegalStateException("PathManager used before the application context is set")

    private fun dir(parent: File, name: String, create: Boolean): String {
        val folder = File(parent, name)
        if (create && !folder.exists()) {
            folder.mkdirs()
        }
        return folder.absolutePath
    }

    /** The app's root folder. */
    fun getRootPath(): String = context().filesDir.absolutePath

    fun path(): String = getRootPath()

    /** A folder under the root, made when [create] is set. */
    @JvmStatic
    fun getDirPath(name: String, create: Boolean): String = dir(context().filesDir, name, create)

    fun getDirectory(name: String, create: Boolean): String = getDirPath(name, create)

    fun getPath(name: String, create: Boolean): String = getDirPath(name, create)

    @JvmStatic
    fun getInternalPath(name: String, create: Boolean): String = getDirPath(name, create)

    /** A folder of the shared app folder on external storage (before scoped storage). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getExternalLegacyPath(name: String): String =
        File(File(Environment.getExternalStorageDirectory(), SHOPEE_FOLDER), name).absolutePath

    /** A folder of the Shopee folder on the storage that [storageType] names. */
    @JvmStatic
    fun getShopeeFolderPath(name: String, create: Boolean): String = when (storageType) {
        Storage.EXTERNAL_SCOPED -> {
            val external = context().getExternalFilesDir(null)
            if (external != null) dir(external, name, create) else getInternalPath(name, create)
        }
        Storage.EXTERNAL_LEGACY -> {
            val path = getExternalLegacyPath(name)
            if (create) File(path).mkdirs()
            path
        }
        Storage.INTERNAL -> getInternalPath(name, create)
    }

    /** The local copy of an image file, in the images folder. */
    fun getImagePath(fileName: String): String = File(getDirPath(IMAGE_FOLDER, true), fileName).absolutePath

    /** The folder that trimmed videos are written to. */
    fun getDestinationPath(): String = getShopeeFolderPath(VIDEO_FOLDER, true) + File.separator

    /** A file of the images folder, relative to [externalLocation]. */
    @JvmStatic
    fun resolvePath(fileName: String): String = IMAGE_FOLDER + File.separator + fileName

    /** A file of the compression folder, relative to [COMPRESSION_BASE_PATH]. */
    @JvmStatic
    fun getRelativePath(fileName: String): String = COMPRESSION_FOLDER + File.separator + fileName
}
