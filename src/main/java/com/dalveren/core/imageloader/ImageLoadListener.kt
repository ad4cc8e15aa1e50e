package com.dalveren.core.imageloader

/** Hears each load's progress; every callback does nothing unless overridden. */
interface ImageLoadListener {
    fun onLoadStarted() {}

    fun onLoadCleared() {}

    fun onLoadFailed() {}

    /** The failure of a request's own listener, with the engine's error. */
    fun onLoadFailed(e: Exception?) {}

    fun onLoadSucceeded() {}

    fun onResourceReady() {}

    /** The resource of a request's own listener. */
    fun onResourceReady(resource: Any?) {}
}
