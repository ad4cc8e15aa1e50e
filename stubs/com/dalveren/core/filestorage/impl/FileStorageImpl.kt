// Stands in for the maker's file storage module (core filestorage-impl, not served): files named by a
// path relative to a StorageLocation's folder (Internal: the files folder; InternalPrivate: the
// no-backup folder; External: the app's external files folder, or its media folder when shared;
// internal files folder when no card is mounted). Own code.
package com.dalveren.core.filestorage.impl

import android.content.Context
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.data.StorageLocation
import com.dalveren.core.filestorage.data.StorageResult
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class FileStorageImpl(private val context: Context) : FileStorage {

    private fun root(location: StorageLocation): File = when (location) {
        is StorageLocation.Internal -> context.filesDir
        is StorageLocation.InternalPrivate -> context.noBackupFilesDir
        is StorageLocation.External ->
            (if (location.shared) context.externalMediaDirs.firstOrNull() else null)
                ?: context.getExternalFilesDir(null) ?: context.filesDir
    }

    override fun getFile(file: String, location: StorageLocation): File = File(root(location), file)

    private inline fun <T> attempt(block: () -> T): StorageResult<T> = try {
        StorageResult.Success(block())
    } catch (e: Exception) {
        StorageResult.Failure(e.toString())
    }

    private fun parentMade(target: File): File {
        target.parentFile?.mkdirs()
        return target
    }

    override fun openOutputStream(file: String, location: StorageLocation, append: Boolean): StorageResult<OutputStream> =
        attempt { FileOutputStream(parentMade(getFile(file, location)), append) }

    override fun openInputStream(file: String, location: StorageLocation): StorageResult<InputStream> =
        attempt { FileInputStream(getFile(file, location)) }

    override fun copyFile(
        sourceFile: String, sourceLocation: StorageLocation,
        targetFile: String, targetLocation: StorageLocation
    ): StorageResult<File> = attempt {
        getFile(sourceFile, sourceLocation).copyTo(parentMade(getFile(targetFile, targetLocation)), true)
    }

    override fun deleteFile(file: String, location: StorageLocation): StorageResult<Unit> {
        val target = getFile(file, location)
        return if (!target.exists() || target.deleteRecursively()) StorageResult.Success(Unit)
        else StorageResult.Failure("cannot delete $target")
    }

    override fun exists(file: String, location: StorageLocation): Boolean = getFile(file, location).exists()

    /** The file or folder at the name, with its parent folder made. */
    override fun fetchFile(file: String, location: StorageLocation): StorageResult<File> =
        attempt { parentMade(getFile(file, location)) }

    /** The file at the name only when it is there. */
    override fun readFile(file: String, location: StorageLocation): StorageResult<File> {
        val target = getFile(file, location)
        return if (target.exists()) StorageResult.Success(target) else StorageResult.Failure("no file $target")
    }

    /** A relative path is taken under the internal files folder. */
    override fun writeBytes(filePath: String, byteArray: ByteArray): StorageResult<*> = attempt {
        val target = File(filePath).let { if (it.isAbsolute) it else File(context.filesDir, filePath) }
        parentMade(target).writeBytes(byteArray)
        target
    }

    override fun getBasePath(): String = context.filesDir.absolutePath

    override fun getRootDirectory(): String = context.filesDir.absolutePath + File.separator
}
