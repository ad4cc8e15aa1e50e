package com.ixtefen.android.appkit.tools

import android.content.res.Resources
import kotlin.math.roundToInt

/** Screen unit conversions. */
object ScreenUtils {
    /** The dp value in pixels of this screen. */
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    /** The pixel value in dp of this screen. */
    fun pxToDp(px: Int): Int = (px / Resources.getSystem().displayMetrics.density).roundToInt()
}
