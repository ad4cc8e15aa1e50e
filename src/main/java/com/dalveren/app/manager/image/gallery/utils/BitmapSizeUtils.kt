package com.dalveren.app.manager.image.gallery.utils

import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface

/**
 * Reads image sizes from files without decoding their pixels.
 */
object BitmapSizeUtils {
    /**
     * The size the image is shown at: a photo turned by 90 or 270 degrees in its EXIF orientation
     * has width and height swapped. An unreadable file gives 0 x 0.
     */
    @JvmStatic
    fun getBitmapSize(path: String): BitmapSize {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        val width = options.outWidth.coerceAtLeast(0)
        val height = options.outHeight.coerceAtLeast(0)
        val rotated = try {
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270,
                ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_TRANSVERSE -> true
                else -> false
            }
        } catch (e: Exception) {
            false
        }
        return if (rotated) BitmapSize(height, width) else BitmapSize(width, height)
    }
}
