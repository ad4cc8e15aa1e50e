package com.dalveren.luban.common.utils.screen

import android.content.res.Resources

/** The size of the device's screen in pixels, as the display metrics give it. */
class ScreenSize {

    private val metrics = Resources.getSystem().displayMetrics

    fun screenWidth(): Int = metrics.widthPixels

    fun screenHeight(): Int = metrics.heightPixels

    /** The size as one text, width by height, for example "1080x1920". */
    fun toInfo(): String = "${screenWidth()}x${screenHeight()}"
}
