package com.dalveren.core.imageloader.glide.delegate

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.dalveren.core.imageloader.transformation.Transformation
import java.security.MessageDigest

/**
 * Runs one of the loader's own transformations as a Glide bitmap transformation. Its key decides
 * the cache key, so two delegates with equal keys share cached results.
 */
internal class TransformationDelegate(private val transformation: Transformation) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        transformation.transform(toTransform, outWidth, outHeight) as Bitmap

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(transformation.getKey().toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean =
        other is TransformationDelegate && other.transformation.getKey() == transformation.getKey()

    override fun hashCode(): Int = transformation.getKey().hashCode()
}
