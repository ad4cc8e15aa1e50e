package com.dalveren.core.imageloader

/** Hears each load's progress; every callback does nothing unless overridden. */
interface ImageLoadListener {
    fun onLoadStarted() {}

    fun onLoadCleared() {}

    fun onLoadFailed() {}

    fun onLoadSucceeded() {}

    fun onResourceReady() {}
}
