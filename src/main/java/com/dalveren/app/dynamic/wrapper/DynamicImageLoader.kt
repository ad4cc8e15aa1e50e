/*
 * Bridges the dynamic module's ImageLoader interface to the app's home image loader, loading a URL
 * either into an ImageView or as the background of any View. Both paths skip the work when the
 * view's context is a finishing Activity. Both load at IMMEDIATE priority and report start and
 * finish through the optional listener. Any GIF that arrives is started and recorded in
 * playingGifs, so other code can reach the running animations.
 */
package com.dalveren.app.dynamic.wrapper

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.dalveren.app.ui.home.native_home.HomeImageLoaderHolder
import com.dalveren.core.imageloader.Priority
import com.dalveren.core.imageloader.target.SimpleTarget
import com.ixbevo.dynamic.wrapper.ImageLoader
import com.ixbevo.dynamic.wrapper.ImageLoader.LoadListener
import java.util.Collections
import java.util.WeakHashMap

object DynamicImageLoader : ImageLoader {

    /**
     * Weak keys let GIF drawables be collected once nothing else holds them. Writes also lock on
     * the map itself, which is the same lock code iterating this synchronized map must hold.
     */
    val playingGifs: MutableMap<GifDrawable, Boolean> =
        Collections.synchronizedMap(WeakHashMap<GifDrawable, Boolean>())

    private val imageLoader by lazy {
        HomeImageLoaderHolder.imageLoader
    }

    override fun loadImage(
        url: String,
        imageView: ImageView,
        errPlaceholder: Drawable?,
        listener: LoadListener?
    ) {
        // A finishing Activity gets no load and no listener calls.
        if (imageView.context is Activity && (imageView.context as Activity).isFinishing) {
            return
        }
        val loader = imageLoader.with(imageView.context).load(url)
        errPlaceholder?.run { loader.placeholder(this) }
        loader.setCallback(object : com.dalveren.core.imageloader.ResourceCallback<Drawable> {
            override fun onLoadStarted() {
                listener?.onLoadStarted()
            }

            override fun onResourceReady(drawable: Drawable) {
                if (drawable is GifDrawable) {
                    drawable.setLoopCount(0)
                    drawable.start()
                    synchronized(playingGifs) { playingGifs.put(drawable, true) }
                }
                listener?.onLoadFinished()
            }
        })
        loader.priority(Priority.IMMEDIATE)
        loader.into(imageView)
    }

    override fun loadView(
        url: String,
        view: View,
        errPlaceholder: Drawable?,
        listener: LoadListener?
    ) {
        if (view.context is Activity && (view.context as Activity).isFinishing) {
            return
        }
        // The placeholder is set as the background right away, before the load starts, instead of
        // being handed to the loader.
        errPlaceholder?.let {
            view.background = it
        }
        val loader = imageLoader.with(view.context).load(url)
        loader.setCallback(object : com.dalveren.core.imageloader.ResourceCallback<Drawable> {
            override fun onLoadStarted() {
                listener?.onLoadStarted()
            }

            // This callback only notifies the listener; the drawable is applied by the target
            // passed to into() below.
            override fun onResourceReady(drawable: Drawable) {
                listener?.onLoadFinished()
            }
        })
        loader.priority(Priority.IMMEDIATE)
        // A custom target is used because the result goes to the view's background rather than to
        // an image slot.
        loader.into(object : SimpleTarget() {
                override fun onResourceReady(resource: Drawable) {
                    view.background = resource
                    if (resource is GifDrawable) {
                        resource.setLoopCount(0)
                        resource.start()

                        synchronized(playingGifs) { playingGifs.put(resource, true) }
                    }
                }
            })
    }

}
