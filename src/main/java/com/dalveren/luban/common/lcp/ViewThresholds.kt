package com.dalveren.luban.common.lcp

import android.content.res.Resources

/**
 * The sizes a row of repeated children is recognised by: each about half the screen wide (a
 * two-column feed), less than half the screen high, equal within [tolerance] pixels.
 */
internal object ViewThresholds {

    private val metrics get() = Resources.getSystem().displayMetrics

    fun targetWidth(): Int = metrics.widthPixels / 2

    fun maxHeight(): Int = metrics.heightPixels / 2

    fun tolerance(): Int = (4 * metrics.density).toInt().coerceAtLeast(1)
}
