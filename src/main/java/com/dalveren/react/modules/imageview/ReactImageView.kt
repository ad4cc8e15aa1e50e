package com.dalveren.react.modules.imageview

import android.content.Context
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.views.image.GlobalImageLoadListener

/**
 * React Native's image view that remembers its source, so a load that could not start (the view
 * had no size yet) can be started again with [reload].
 */
class ReactImageView(
    context: Context,
    draweeControllerBuilder: AbstractDraweeControllerBuilder<*, *, *, *>,
    globalImageLoadListener: GlobalImageLoadListener?,
    callerContext: Any?
) : com.facebook.react.views.image.ReactImageView(
    context,
    draweeControllerBuilder,
    globalImageLoadListener,
    callerContext
) {
    /** True from a new source until the view has had a size to load it in. */
    var isPendingLoad = false

    /** Set by whoever asks for a reload; [reload] clears it. */
    var shouldReload = false

    private var lastSources: ReadableArray? = null

    override fun setSource(sources: ReadableArray?) {
        lastSources = sources
        isPendingLoad = true
        super.setSource(sources)
    }

    override fun maybeUpdateView() {
        super.maybeUpdateView()
        if (width > 0 && height > 0) {
            isPendingLoad = false
        }
    }

    /** Applies the last source again when a reload was asked for. */
    fun reload() {
        if (!shouldReload) {
            return
        }
        shouldReload = false
        setSource(lastSources)
        maybeUpdateView()
    }
}
