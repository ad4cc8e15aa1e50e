package com.dalveren.livechat.impl.imageshopee.shopeeimage.transform

import android.graphics.Bitmap
import android.graphics.Matrix
import com.dalveren.core.imageloader.transformation.Transformation

/** Turns a loaded bitmap by [degrees] clockwise. */
class RotateTransformation(private val degrees: Int) : Transformation() {
    override fun getKey(): String = "RotateTransformation($degrees)"

    override fun transform(resource: Any, outWidth: Int, outHeight: Int): Any {
        val bitmap = resource as Bitmap
        if (degrees % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
