package com.dalveren.livechat.chatcore.util

import android.content.Context
import android.util.TypedValue

/** Screen sizes and dp conversion for the chat bubble; a null context gives 0. */
object ChatDisplayUtil {

    /** The screen height in pixels. */
    @JvmStatic
    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0

    /** dp in pixels at the screen's density, e.g. 12 dp at 3 px per dp gives 36. */
    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Float {
        val metrics = context?.resources?.displayMetrics ?: return 0f
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
    }
}
