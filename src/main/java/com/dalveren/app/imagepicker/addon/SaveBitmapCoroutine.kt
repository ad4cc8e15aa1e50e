/*
 * Compresses a bitmap to a JPEG file in external storage on the IO dispatcher and returns what the
 * file storage gives back for that path. The file name is the current time in milliseconds, so two
 * saves in the same millisecond resolve to the same path.
 */
package com.dalveren.app.imagepicker.addon

import android.graphics.Bitmap
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.PathManager
import com.dalveren.core.filestorage.data.StorageResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.io.OutputStream

suspend fun saveBitmap(bitmap: Bitmap, quality: Int) = withContext(Dispatchers.IO) {
    val fileStorage = ShopeeApplication.getInstance().appComponent!!.fileStorage()
    val filePath = PathManager.resolvePath(System.currentTimeMillis().toString() + ".jpg")
    val fileLocation = PathManager.externalLocation

    (fileStorage.openOutputStream(filePath, fileLocation, false) as? StorageResult.Success<OutputStream>
        ?: throw IOException("Cannot open output stream for $filePath")).value.use {
        // use closes the stream after compressing, even if compress throws; an open result that is
        // not Success throws IOException before this point.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
    }

    fileStorage.getFile(filePath, fileLocation)
}
