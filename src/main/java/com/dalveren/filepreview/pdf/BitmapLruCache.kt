/*
 * LRU cache of page bitmaps keyed by page index and sized in kilobytes: a 1080x1527 ARGB_8888 page
 * costs 6,596,640 / 1024 = 6442 units.
 */
package com.dalveren.filepreview.pdf

import android.graphics.Bitmap
import androidx.collection.LruCache

class BitmapLruCache(maxSize: Int) : LruCache<Int, Bitmap>(maxSize) {

    override fun sizeOf(key: Int, value: Bitmap): Int {
        return value.byteCount / CACHE_SIZE_FACTOR
    }

    companion object {

        private const val CACHE_SIZE_FACTOR = 1024
    }
}
