package com.dalveren.core.imageloader.target

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * Receives what a load produces. With an ImageView it shows the placeholder, the error drawable or
 * the loaded bitmap/drawable in it; without one every callback does nothing unless overridden.
 * Tags let a loader keep its own bookkeeping (such as the running request) on the target.
 */
open class ImageTarget<T> @JvmOverloads constructor(open val imageView: ImageView? = null) {

    private val tags = HashMap<String, Any?>()

    open fun onLoadStarted(placeholder: Drawable?) {
        placeholder?.let { imageView?.setImageDrawable(it) }
    }

    open fun onLoadFailed(errorDrawable: Drawable?) {
        errorDrawable?.let { imageView?.setImageDrawable(it) }
    }

    open fun onResourceReady(resource: T) {
        when (resource) {
            is Bitmap -> imageView?.setImageBitmap(resource)
            is Drawable -> imageView?.setImageDrawable(resource)
        }
    }

    open fun onLoadCleared(placeholder: Drawable?) {
        imageView?.setImageDrawable(placeholder)
    }

    fun getTag(key: String): Any? = tags[key]

    fun setTag(key: String, value: Any?) {
        tags[key] = value
    }

    /** The target an earlier load used for the same destination, if the loader recorded one. */
    open fun getOldTarget(): ImageTarget<*>? = getTag(OLD_TARGET_TAG) as? ImageTarget<*>

    companion object {
        const val OLD_TARGET_TAG = "old_target"
    }
}
