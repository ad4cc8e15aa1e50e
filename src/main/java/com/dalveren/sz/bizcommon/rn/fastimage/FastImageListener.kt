package com.dalveren.sz.bizcommon.rn.fastimage

import android.graphics.drawable.Drawable

/**
 * Told when a fast image's drawable is ready (null when there is none), on the main thread.
 */
interface FastImageListener {
    fun onDrawableReady(drawable: Drawable?)
}
