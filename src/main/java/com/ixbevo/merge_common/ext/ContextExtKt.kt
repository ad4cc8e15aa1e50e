package com.ixbevo.merge_common.ext

import android.content.Context

/**
 * 150 dp in pixels, truncated. For example, density 2.75 gives 412.
 */
val Context.popupWidth
    get() = (150 * resources.displayMetrics.density).toInt()

/** Width of a popup dialog in pixels, see [popupWidth]. */
fun Context.getPopupWidthPx(): Int = popupWidth

@JvmName("popupWidthPxOf")
fun getPopupWidthPx(context: Context): Int = context.popupWidth
