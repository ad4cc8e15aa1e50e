package com.dalveren.app.ui.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import com.dalveren.app.data.viewmodel.GalleryItemInfo
import com.dalveren.app.manager.ManagerFactory
import com.dalveren.app.react.protocol.ImageData
import com.dalveren.app.ui.gallery.GalleryActivity_
import com.dalveren.app.ui.image.crop.ImageCropActivity
import com.dalveren.app.util.ImageErrorRegistry
import java.io.File
import java.io.FileOutputStream
import java.io.Serializable

/**
 * Gets photos for its caller from the device camera ("useCamera") or the app's gallery, at most
 * "maxImageCount" of them. Each photo is saved as a JPEG in the app's cache, no larger than the
 * bounds of [outputBounds], and photos that the filter registered under "filterCode" refuses are
 * dropped. A caller that asks for a crop gets the photo as the app's crop screen cuts it. The caller
 * gets RESULT_OK with the photos as "IMAGE_DIMENSION_DATA", or RESULT_CANCELED when none was taken
 * or picked.
 */
open class PhotoProxyActivity_ : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            return
        }
        // A page that offers the camera but not the gallery gets the camera straight away.
        val cameraOnly = intent.getBooleanExtra("showCamera", false) && !intent.getBooleanExtra("showGallery", true)
        val request = if (intent.getBooleanExtra("useCamera", cameraOnly)) {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        } else {
            // The app's own gallery, in photo mode, with the caller's count, filter and preview.
            Intent(this, GalleryActivity_::class.java).apply {
                putExtra("mode", 0)
                putExtra("maxImageCount", maxCount())
                putExtra("maxVideoCount", intent.getIntExtra("maxVideoCount", 1))
                putExtra("filter", intent.getStringExtra("filterCode") ?: "")
                putExtra("isAllowPreview", intent.getBooleanExtra("showPreview", true))
            }
        }
        try {
            startActivityForResult(request, REQUEST_PICK)
        } catch (e: RuntimeException) {
            // No camera or gallery app on the device.
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CROP) {
            return finishWith(if (resultCode == RESULT_OK) cropped(data?.getStringExtra("imageUri")) else arrayListOf())
        }
        if (requestCode != REQUEST_PICK) {
            return
        }
        val images = if (resultCode == RESULT_OK && data != null) collect(data) else arrayListOf()
        // A caller that asks for a crop gets the first photo through the app's crop screen, in its ratio.
        val cropAsked = intent.getBooleanExtra("applyCrop", false) || intent.getBooleanExtra("enableCrop", false) ||
            (data?.extras?.get("data") is Bitmap && intent.getBooleanExtra("cropCamera", false))
        if (cropAsked && images.isNotEmpty()) {
            val crop = Intent(this, ImageCropActivity::class.java)
                .putExtra("imageUri", Uri.fromFile(File(images[0].uri)).toString())
                .putExtra("aspectRatio", cropRatio())
            return startActivityForResult(crop, REQUEST_CROP)
        }
        finishWith(images)
    }

    /** "ratioWidth" / "ratioHeight" when both are set, else "aspectRatio", else 0 (0:0, a free crop). */
    fun cropRatio(): Float {
        val width = intent.getIntExtra("ratioWidth", 0)
        val height = intent.getIntExtra("ratioHeight", 0)
        return if (width > 0 && height > 0) width.toFloat() / height else intent.getFloatExtra("aspectRatio", 0f)
    }

    /** The crop the crop screen saved, unless it is smaller than "minWidth" / "minHeight". */
    private fun cropped(uri: String?): ArrayList<ImageData> {
        val bitmap = uri?.let { ManagerFactory.getInstance().decodeBitmap(Uri.parse(it), 0, 0, false) } ?: return arrayListOf()
        if (bitmap.width < intent.getIntExtra("minWidth", 0) || bitmap.height < intent.getIntExtra("minHeight", 0)) {
            return arrayListOf()
        }
        return arrayListOf(ImageData(Uri.parse(uri).path, bitmap.width, bitmap.height))
    }

    private fun finishWith(images: ArrayList<ImageData>) {
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra(RESULT_KEY, images))
        }
        finish()
    }

    /** Largest count the caller takes: "maxImageCount", else "maxCount", else 1. */
    fun maxCount(): Int =
        intent.getIntExtra("maxImageCount", intent.getIntExtra("maxCount", 1)).coerceAtLeast(1)

    /** Width, height and JPEG quality of the saved copies; 0 leaves a side unbounded. */
    open fun outputBounds(): IntArray =
        intArrayOf(intent.getIntExtra("maxWidth", 0), intent.getIntExtra("maxHeight", 0), 90)

    private fun collect(data: Intent): ArrayList<ImageData> {
        val images = ArrayList<ImageData>()
        val bounds = outputBounds()
        val filterCode = intent.getStringExtra("filterCode")
        val cameraShot = data.extras?.get("data") as? Bitmap
        if (cameraShot != null) {
            save(cameraShot, bounds[2], filterCode)?.let { images.add(it) }
            return images
        }
        val uris = ArrayList<Uri>()
        val clip = data.clipData
        // The gallery hands back the picked photos' file uris as "imageList".
        val picked = data.getStringArrayListExtra("imageList")
        if (picked != null) {
            picked.forEach { uris.add(Uri.parse(it)) }
        } else if (clip != null) {
            for (i in 0 until clip.itemCount) {
                clip.getItemAt(i).uri?.let { uris.add(it) }
            }
        } else {
            data.data?.let { uris.add(it) }
        }
        for (uri in uris) {
            if (images.size >= maxCount()) {
                break
            }
            val bitmap = ManagerFactory.getInstance().decodeBitmap(uri, bounds[0], bounds[1], true) ?: continue
            save(bitmap, bounds[2], filterCode)?.let { images.add(it) }
        }
        return images
    }

    private fun save(bitmap: Bitmap, quality: Int, filterCode: String?): ImageData? {
        val dir = File(cacheDir, "photo_proxy").apply { mkdirs() }
        val file = File(dir, "${System.currentTimeMillis()}_${dir.list()?.size ?: 0}.jpg")
        val item = GalleryItemInfo(file.path, width = bitmap.width, height = bitmap.height)
        if (!ImageErrorRegistry.isValidImage(item, filterCode)) {
            return null
        }
        FileOutputStream(file).use { it.write(ManagerFactory.getInstance().compressBitmap(bitmap, quality)) }
        return ImageData(file.path, bitmap.width, bitmap.height)
    }

    /** Builds the intent that opens this page; each option goes in as the extra of its name. */
    class IntentBuilder_(context: Context) {
        private val intent = Intent(context, PhotoProxyActivity_::class.java)

        fun showCamera(value: Boolean) = extra("showCamera", value)
        fun showGallery(value: Boolean) = extra("showGallery", value)
        fun maxCount(value: Int) = extra("maxCount", value)
        fun showPreview(value: Boolean) = extra("showPreview", value)
        fun enableCrop(value: Boolean) = extra("enableCrop", value)
        fun aspectX(value: Int) = extra("aspectX", value)
        fun aspectRatio(value: Float) = apply { intent.putExtra("aspectRatio", value) }
        fun showTips(value: Boolean) = extra("showTips", value)
        fun minWidth(value: Int) = extra("minWidth", value)
        fun minHeight(value: Int) = extra("minHeight", value)
        fun maxWidth(value: Int) = extra("maxWidth", value)
        fun maxHeight(value: Int) = extra("maxHeight", value)
        fun allowBackButton(value: Boolean) = extra("allowBackButton", value)
        fun source(value: String) = extra("source", value)

        fun extra(name: String, value: Boolean) = apply { intent.putExtra(name, value) }
        fun extra(name: String, value: Int) = apply { intent.putExtra(name, value) }
        fun extra(name: String, value: String) = apply { intent.putExtra(name, value) }
        fun extra(name: String, value: Serializable) = apply { intent.putExtra(name, value) }

        fun get(): Intent = intent
    }

    companion object {
        const val RESULT_KEY = "IMAGE_DIMENSION_DATA"
        private const val REQUEST_PICK = 1
        private const val REQUEST_CROP = 2

        @JvmStatic
        fun intent(context: Context): IntentBuilder_ = IntentBuilder_(context)
    }
}
