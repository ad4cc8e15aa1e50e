/*
 * Extension functions on ImageRequest2 pass each load event to every listener, in list order. Each
 * one does this only when the request's source is non-null. Every function follows the same shape
 * and differs only in the callback it invokes.
 */
package com.dalveren.core.imageloader.glide

import android.widget.ImageView
import com.dalveren.core.imageloader.ImageLoadListener
import com.dalveren.core.imageloader.ImageRequest2

internal fun <T> ImageRequest2<T>.notifyLoadStarted(
    listeners: List<ImageLoadListener>,
    view: ImageView?,
) {
    // A null source means no listener hears about the event; an empty list also notifies no one.
    this.source?.let {
        listeners.forEach { listener ->
            listener.onLoadStarted()
        }
    }
}

internal fun <T> ImageRequest2<T>.notifyLoadCleared(
    listeners: List<ImageLoadListener>,
    imageView: ImageView?,
) {
    this.source?.let {
        listeners.forEach { listener ->
            listener.onLoadCleared()
        }
    }
}

internal fun <T> ImageRequest2<T>.notifyLoadFailed(
    listeners: List<ImageLoadListener>,
    imageView: ImageView?,
) {
    this.source?.let {
        listeners.forEach { listener ->
            listener.onLoadFailed()
        }
    }
}

internal fun <T> ImageRequest2<T>.notifyLoadSucceeded(
    listeners: List<ImageLoadListener>,
    view: ImageView?,
) {
    this.source?.let {
        listeners.forEach { listener ->
            listener.onLoadSucceeded()
        }
    }
}

internal fun <T> ImageRequest2<T>.notifyLoadCompleted(
    listeners: List<ImageLoadListener>,
    view: ImageView?,
) {
    // Completion is reported to each listener through onResourceReady.
    this.source?.let {
        listeners.forEach { listener ->
            listener.onResourceReady()
        }
    }
}
