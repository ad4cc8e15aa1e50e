package com.dalveren.livechat.impl.imageshopee

import android.graphics.Bitmap

/**
 * A step that changes a loaded bitmap (for example cropping it to a circle). prepare() runs once
 * before the first process(); process() returns the changed bitmap, or null to keep the input.
 */
interface ImageProcessor {
    fun prepare()

    fun process(bitmap: Bitmap): Bitmap?
}
