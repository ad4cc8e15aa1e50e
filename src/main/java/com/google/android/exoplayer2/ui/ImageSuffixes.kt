package com.google.android.exoplayer2.ui

/**
 * Image file endings; an image path that already ends with one of them gets no default suffix
 * from the endpoint's url generator.
 */
object ImageSuffixes {
    @JvmField
    val ALL = arrayOf(".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp", ".heic")
}
