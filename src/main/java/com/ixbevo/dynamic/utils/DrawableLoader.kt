/*
 * Shows an image source in a View and reports progress to an optional listener. HTTP(S) URLs go to
 * the image loader registered under the context's access key, names of bundled drawables are set
 * at once, and any other source resets the view. A wrapping listener first shows an optional
 * placeholder, as an ImageView's drawable or another view's background, and then forwards to the
 * caller's listener. loadImageDefault makes the same call with no placeholder and no tint.
 */
package com.ixbevo.dynamic.utils

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.h
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.wrapper.ImageLoader
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import unnamed.ResourceDrawable

object DrawableLoader {
    @JvmStatic
    fun loadImageDefault(duContext: DUContext, view: View, src: String, loadListener: ImageLoader.LoadListener?) {
        loadImage(duContext, view, src, loadListener, null, null)
    }

    fun loadImage(duContext: DUContext, view: View, src: String, loadListener: ImageLoader.LoadListener?, placeholderName: String?, colorId: Int?) {
        // A colorId alone is ignored: a name with a colorId gives a placeholder tinted by colorId,
        // a name alone uses ResourceDrawable.DEFAULT_COLOR_ID, and without a name there is no
        // placeholder.
        val placeholder = when {
            placeholderName != null && colorId != null -> ResourceDrawable(duContext.androidContext, ResourceUtils.getResourceId(placeholderName, duContext.isResourceCacheEnabled), colorId)
            placeholderName != null -> ResourceDrawable(duContext.androidContext, ResourceUtils.getResourceId(placeholderName, duContext.isResourceCacheEnabled), ResourceDrawable.DEFAULT_COLOR_ID)
            else -> null
        }
        val listener = object : ImageLoader.LoadListener {
            override fun onLoadStarted() {
                if (placeholder != null) {
                    if (view is ImageView) {
                        if (!h.e(placeholder, view)) {
                            view.setImageDrawable(placeholder)
                        }
                    } else {
                        view.setBackground(placeholder)
                    }
                } else {
                    // Without a placeholder the view is reset: an ImageView's drawable and bitmap
                    // are set to null, each behind its own check, and other views lose their
                    // background.
                    if (view is ImageView) {
                        if (!h.e(null, view)) {
                            view.setImageDrawable(null)
                        }
                        if (!h.d(null, view)) {
                            view.setImageBitmap(null)
                        }
                    } else {
                        view.setBackground(null)
                    }
                }
                loadListener?.onLoadStarted()
            }

            override fun onLoadFinished() {
                loadListener?.onLoadFinished()
            }
        }
        // An empty src returns before any callback, leaving the view and the caller's listener
        // untouched.
        if (ColorUtils.isEmpty(src)) {
            return
        }
        val imageLoader = WrapperRegistry.getWrapper(duContext.accessKey).impl.imageLoader
        when {
            src.startsWith("http://") || src.startsWith("https://") -> {
                // The placeholder goes to the loader only if its name resolves to a non-zero
                // drawable id.
                if (!ColorUtils.isEmpty(placeholderName) && ResourceUtils.getResourceId(placeholderName, duContext.isResourceCacheEnabled) != 0) {
                    if (view is ImageView) {
                        imageLoader.loadImage(src, view, placeholder, listener)
                    } else {
                        imageLoader.loadView(src, view, placeholder, listener)
                    }
                } else {
                    if (view is ImageView) {
                        imageLoader.loadImage(src, view, null, listener)
                    } else {
                        imageLoader.loadView(src, view, null, listener)
                    }
                }
            }
            // Bundled drawables are set synchronously, so only onLoadFinished fires here and the
            // placeholder is not shown.
            ResourceUtils.getResourceId(src, duContext.isResourceCacheEnabled) != 0 -> {
                if (view is ImageView) {
                    val drawable: Drawable? = ResourceUtils.getDrawable2(src, duContext.isResourceCacheEnabled)
                    if (!h.e(drawable, view)) {
                        view.setImageDrawable(drawable)
                    }
                } else {
                    view.setBackground(ResourceUtils.getDrawable2(src, duContext.isResourceCacheEnabled))
                }
                listener.onLoadFinished()
            }
            else -> {
                // A source that is neither a URL nor a known drawable shows the placeholder or
                // clears the view; the caller gets onLoadStarted but no onLoadFinished.
                listener.onLoadStarted()
            }
        }
    }
}
