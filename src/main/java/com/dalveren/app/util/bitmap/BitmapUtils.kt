package com.dalveren.app.util.bitmap

import android.graphics.Bitmap

/** The blurred look of the action box's image icons (a single image or the grid of up to four). */
object BitmapUtils {

    /** How much smaller the image is drawn before it is scaled back; the larger, the blurrier. */
    private const val BLUR_FACTOR = 8

    /**
     * A blurred copy of [bitmap], of the same size: drawn at an eighth of its size and scaled back
     * up with filtering.
     */
    @JvmStatic
    fun transform(bitmap: Bitmap): Bitmap {
        val small = Bitmap.createScaledBitmap(
            bitmap,
            maxOf(1, bitmap.width / BLUR_FACTOR),
            maxOf(1, bitmap.height / BLUR_FACTOR),
            true
        )
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }

    /** The grid of images gets the look a single image gets. */
    @JvmStatic
    fun process(bitmap: Bitmap): Bitmap = transform(bitmap)
}
