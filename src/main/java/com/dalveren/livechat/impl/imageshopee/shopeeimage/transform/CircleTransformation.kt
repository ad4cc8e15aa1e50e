/*
 * Bitmap transformation that runs an ImageProcessor when one is given, prepared once at
 * construction, and otherwise returns the input bitmap.
 */
package com.dalveren.livechat.impl.imageshopee.shopeeimage.transform

import android.graphics.Bitmap
import com.dalveren.core.imageloader.transformation.Transformation
import com.dalveren.livechat.impl.imageshopee.ImageProcessor

class CircleTransformation(private var imageProcessor: ImageProcessor?) : Transformation() {
    private var fallbackTransformation: Transformation? = null
    private var cacheKey: String

    init {
        imageProcessor?.prepare()
        // fallbackTransformation is never assigned before this runs, so without a processor the
        // key comes from the elvis default.
        cacheKey = if (imageProcessor != null) {
            "CircleTransformation()"
        } else fallbackTransformation?.getKey() ?: ""
    }

    override fun getKey(): String {
        return cacheKey
    }

    override fun transform(resource: Any, outWidth: Int, outHeight: Int): Any {
        var result = resource as Bitmap
        // Throwables from the processor are swallowed, and then the unmodified input is returned,
        // just as it is for a null result.
        try {
            result = imageProcessor?.process(result) ?: fallbackTransformation?.transform(result, outWidth, outHeight) as Bitmap? ?: result
        } catch (t: Throwable) {
        }
        return result
    }
}
