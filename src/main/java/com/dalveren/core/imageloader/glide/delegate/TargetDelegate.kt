package com.dalveren.core.imageloader.glide.delegate

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.BaseTarget
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.dalveren.core.imageloader.target.ImageTarget

/**
 * The Glide target through which a load reaches the caller's ImageTarget: every callback is passed
 * on, and [onReady] runs after the resource was delivered. The running request is also kept on the
 * ImageTarget under "glide_request", so a later delegate for it can take the request over.
 */
@Suppress("DEPRECATION")
internal open class TargetDelegate<T : Any>(
    private val imageTarget: ImageTarget<*>,
    private val onReady: () -> Unit
) : BaseTarget<T>() {

    /** Without a view the resource is loaded at its own size. */
    override fun getSize(cb: SizeReadyCallback) {
        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    }

    override fun removeCallback(cb: SizeReadyCallback) {}

    override fun setRequest(request: Request?) {
        super.setRequest(request)
        imageTarget.setTag("glide_request", request)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        imageTarget.onLoadStarted(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        imageTarget.onLoadFailed(errorDrawable)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        imageTarget.onLoadCleared(placeholder)
    }

    override fun onResourceReady(resource: T, transition: Transition<in T>?) {
        @Suppress("UNCHECKED_CAST")
        (imageTarget as ImageTarget<T>).onResourceReady(resource)
        onReady()
    }
}
