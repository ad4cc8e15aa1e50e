/*
 * Implements ImagePickerService by launching a photo proxy activity and bridging its result back
 * into coroutines. pickImage first resolves the source through chooseImageSource. It then suspends
 * while the activity runs and parks the continuation in pendingResult. The host must forward
 * onActivityResult to resume it, and the single field means only one pick can be outstanding. A
 * resize filter is registered in ImageErrorRegistry under FILTER_CODE before launch, and the same
 * key travels in the intent. The other methods are standalone helpers for thumbnails, the newest
 * gallery image and base64 data URIs.
 */
package com.dalveren.app.imagepicker.addon

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import androidx.appcompat.g
import com.beeasy.renreren.R
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.addon.imagepicker.ImagePickerRequest
import com.dalveren.addon.imagepicker.ImagePickerRequest.GalleryOptions
import com.dalveren.addon.imagepicker.ImagePickerService
import com.dalveren.addon.imagepicker.PickImageResult
import com.dalveren.addon.imagepicker.PickImageResult.PickImageError
import com.dalveren.addon.imagepicker.PickImageResult.PickImageSuccess
import com.dalveren.addon.imagepicker.PickedImage
import com.dalveren.app.manager.ManagerFactory
import com.dalveren.app.manager.image.gallery.utils.BitmapSize
import com.dalveren.app.manager.image.gallery.utils.BitmapSizeUtils
import com.dalveren.app.react.protocol.ImageData
import com.dalveren.app.react.util.image.ReactPhotoProxyActivity_
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.dialog.MaterialCancelCallback
import com.dalveren.app.ui.dialog.MaterialItemCallback
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.app.util.ImageErrorRegistry
import com.dalveren.materialdialogs.MaterialDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ImagePickerProvider : ImagePickerService {
    /**
     * Holds the suspended pickImage caller between startActivityForResult and onActivityResult. A
     * new pickImage replaces it, and onActivityResult sets it back to null after resuming.
     */
    var pendingResult: CancellableContinuation<PickImageResult<List<PickedImage>>>? = null
    override suspend fun pickImage(activity: Activity, request: ImagePickerRequest): PickImageResult<List<PickedImage>> {
        // true means camera and false means gallery. null means the chooser was cancelled, which
        // returns an empty success rather than an error.
        val result = chooseImageSource(activity, request.source)
            ?: return PickImageSuccess(emptyList()) // silent failure

        return suspendCancellableCoroutine { continuation ->
            val fromAlbum = !result && !request.instagram
            val fromInstagram = !result && request.instagram

            val nativeParams = Intent(activity, PhotoProxyActivity_::class.java).apply {
                putExtra("fromAlbum", fromAlbum)
                putExtra("fromInstagram", fromInstagram)
                putExtra("useCamera", result)
                putExtra("showPreview", request.showPreview)
                // Cropping at capture time applies only to camera picks, while applyCrop below
                // carries the crop flag for every source.
                putExtra("cropCamera", result && request.crop)
                // A count of 0 is treated as 1, so an unset count picks a single image.
                putExtra("maxImageCount", if (request.maxImageCount != 0) request.maxImageCount else 1)
                putExtra("applyCrop", request.crop)
                putExtra("filterCode", FILTER_CODE)
                putExtra("allowEdit", request.allowEdit)
                putExtra("title", request.title)
                putExtra("hintText", request.hintText)
                putExtra("showHintBox", request.showHintBox)
                putExtra("hintBoxRatio", request.hintBoxRatio.toFloat())
                putExtra("showRightButton", request.showRightButton)
                putExtra("rightButtonAppRL", request.rightButtonAppRL)
                putExtra("disableGallerySelection", request.disableGallerySelection)
            }
            val resizeOptions = request.resizeOptions
            // Registered before the activity starts, keyed by the same FILTER_CODE that the intent
            // carries as filterCode. A later pick overwrites the entry under that key.
            ImageErrorRegistry.filters[FILTER_CODE] = ImageBridgeFilter(resizeOptions.filterWidth, resizeOptions.filterHeight)

            val aspectRatio = request.aspectRatio
            nativeParams.putExtra("ratioWidth", aspectRatio.width)
            nativeParams.putExtra("ratioHeight", aspectRatio.height)

            val params = Intent(activity, ReactPhotoProxyActivity_::class.java)
            params.putExtra("resizeWidth", resizeOptions.width)
            params.putExtra("disableResizing", resizeOptions.disableResizing)
            params.putExtra("resizeHeight", resizeOptions.height)
            // With resizing disabled, quality is forced to 100 whatever request.quality holds.
            params.putExtra("resizeQuality", if (resizeOptions.disableResizing) 100 else resizeOptions.quality)
            // Copies every extra from nativeParams, including the aspect-ratio pair added above,
            // into the intent that is actually launched.
            params.putExtras(nativeParams)

            activity.startActivityForResult(params, REQUEST_CODE)
            // Only onActivityResult with the matching REQUEST_CODE resumes this continuation.
            pendingResult = continuation
        }
    }

    override suspend fun createThumbnailFromUri(uri: Uri, maxWidth: Int, maxHeight: Int, quality: Int): String {
        // A uri that cannot be decoded yields an empty string instead of a path. The bitmap is
        // written on the IO dispatcher.
        val bm = loadThumbnail(uri, maxWidth, maxHeight) ?: return ""
        val file = withContext(Dispatchers.IO) {
            saveBitmap(bm, quality)
        }
        return file.absolutePath
    }

    override fun loadThumbnail(uri: Uri, maxWidth: Int, maxHeight: Int): Bitmap? {
        return ManagerFactory.getInstance().decodeBitmap(uri, maxWidth, maxHeight, false)
    }

    override suspend fun getRecentImage(context: Context, ageLimit: Int): PickImageResult<PickedImage> {
        return withContext(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.DESCRIPTION,
                MediaStore.MediaColumns.DATA
            )

            // The description clauses are grouped, so the age limit applies to every row, and the
            // second clause is needed because lower(NULL) <> '...' is never
            // true. ageLimit is subtracted from getServerTime() and compared with date_added, so
            // both must use the same unit.
            val selection = buildString {
                append("(lower(description) <> 'photo by shopee'")
                append(" OR ")
                append("description IS NULL)")
                append(" AND ")
                append("date_added > ${TimeHelper.getServerTime() - ageLimit}")
            }
            // Results are newest first by date_added. With an ageLimit of 0 or less no filter is
            // applied, so any image can be returned.
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                if (ageLimit > 0) selection else null,
                null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC"
            )

            cursor.use {
                // A null cursor means the query failed. use() accepts null, so this check can sit
                // inside it.
                if (cursor == null) {
                    return@withContext PickImageError("Failed to query images")
                }
                if (cursor.count == 0) {
                    cursor.close()
                    return@withContext PickImageError("No images found")
                }
                // Only the first, most recent row is read.
                cursor.moveToFirst()
                val width = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH))
                val height = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT))
                val dataPath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
                cursor.close()
                val size: BitmapSize
                // A width or height of 0 in the row is not trusted; the size is read from the file
                // at dataPath instead.
                if (width != 0 && height != 0) {
                    size = BitmapSize(width, height)
                } else {
                    size = BitmapSizeUtils.getBitmapSize(dataPath)
                }
                PickImageSuccess(
                    PickedImage(
                        path = dataPath,
                        width = size.width,
                        height = size.height,
                    )
                )
            }
        }
    }

    override suspend fun convertBitmapToBase64(bitmap: Bitmap, quality: Int): String {
        return withContext(Dispatchers.Default) {
            // Compression runs on the Default dispatcher, off the caller's thread. The prefix
            // always declares JPEG, and NO_WRAP keeps the base64 on one line so the data URI has
            // no line breaks.
            val bs = ManagerFactory.getInstance().compressBitmap(bitmap, quality)
            StringBuffer().apply {
                append("data:image/jpeg;base64,")
                append(Base64.encodeToString(bs, Base64.NO_WRAP))
            }.toString()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results with other request codes are ignored, so the host can forward every result here.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // Each ImageData becomes a PickedImage with its uri as the path and the same
                // dimensions.
                val data = intent.getParcelableArrayListExtra<ImageData>("IMAGE_DIMENSION_DATA")!!
                    .map {
                        PickedImage(
                            path = it.uri,
                            width = it.width,
                            height = it.height
                        )
                    }
                pendingResult?.resume(PickImageSuccess(data))
            } else {
                // A cancelled result, or one with no intent, resumes with an error that carries no
                // message.
                pendingResult?.resume(PickImageError(null))
            }
            // Cleared after resuming, so a later result with the same code cannot resume the
            // finished continuation again.
            pendingResult = null
        }
    }

    /**
     * Resolves the source as true for camera and false for gallery. It returns null when the
     * selection dialog is cancelled.
     */
    suspend fun chooseImageSource(context: Context, source: GalleryOptions): Boolean? {
        return when (source) {
            GalleryOptions.CAMERA -> true
            GalleryOptions.GALLERY -> false
            GalleryOptions.SELECTION -> {
                suspendCancellableCoroutine { continuation ->
                    val itemList = arrayOf<CharSequence>(
                        g.S(R.string.sp_bt_camera),
                        g.S(R.string.sp_label_gallery)
                    )
                    val listener = object : DialogHelper.ItemClickListener {
                        // 0 == source camera; 1 == gallery
                        override fun onItemClick(dialog: Dialog?, sourceIndex: Int) {
                            // Only indices 0 and 1 resume the coroutine; any other index leaves it
                            // suspended.
                            when (sourceIndex) {
                                0 -> continuation.resume(true)
                                1 -> continuation.resume(false)
                                else -> return
                            }
                        }
                    }
                    val dismissListener = object : DialogHelper.CancelListener {
                        override fun onCancel() {
                            // Cancelling the dialog resumes with null, which pickImage turns into
                            // an empty success.
                            continuation.resume(null)
                        }
                    }
                    if (context != null) {
                        val builder = MaterialDialog.Builder(context)
                        builder.items(*itemList)
                        builder.itemsCallback(MaterialItemCallback(listener))
                        builder.cancelListener = MaterialCancelCallback(dismissListener)
                        builder.show()
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * Serves as both the ImageErrorRegistry key and the filterCode extra, so both sides refer
         * to the same entry.
         */
        const val FILTER_CODE = "IMAGE_BRIDGE_FILTER"
        /**
         * Must match the check in onActivityResult; results with any other code are not treated as
         * picks.
         */
        const val REQUEST_CODE = 75
    }
}
