package com.dalveren.core.imageloader.glide.delegate

import android.widget.ImageView
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.dalveren.core.imageloader.target.ImageTarget

/**
 * A TargetDelegate for an ImageTarget shown in [imageView]: the load is sized to the view once it
 * has been measured (or to its positive layout size), else to the image's own size.
 */
internal class ImageViewTargetDelegate<T : Any>(
    imageTarget: ImageTarget<*>,
    private val imageView: ImageView?,
    onReady: () -> Unit
) : TargetDelegate<T>(imageTarget, onReady) {

    override fun getSize(cb: SizeReadyCallback) {
        val view = imageView
        val params = view?.layoutParams
        when {
            view != null && view.width > 0 && view.height > 0 -> cb.onSizeReady(view.width, view.height)
            params != null && params.width > 0 && params.height > 0 -> cb.onSizeReady(params.width, params.height)
            else -> cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        }
    }
}
