package com.dalveren.addon.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

/**
 * Picks images from the camera or the gallery and prepares them for the bridges. Picks started by
 * [pickImage] finish when the host activity hands its result to [onActivityResult].
 */
interface ImagePickerService {
    suspend fun pickImage(activity: Activity, request: ImagePickerRequest): PickImageResult<List<PickedImage>>

    /** Writes a JPEG copy of the image scaled to fit the bounds; gives its path, or "" on failure. */
    suspend fun createThumbnailFromUri(uri: Uri, maxWidth: Int, maxHeight: Int, quality: Int): String

    fun loadThumbnail(uri: Uri, maxWidth: Int, maxHeight: Int): Bitmap?

    /** The newest image of the device, taken within [ageLimit] (no limit when 0 or less). */
    suspend fun getRecentImage(context: Context, ageLimit: Int): PickImageResult<PickedImage>

    suspend fun convertBitmapToBase64(bitmap: Bitmap, quality: Int): String

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)
}
