package com.ixtefen.android.appkit.tools.helper

/** A seconds stamp as the media store's description shows it: its day and time of day. */
object FormatHelper {
    /** Now, in epoch seconds. */
    @JvmStatic
    fun current(): Int = TimeHelper.now()

    /** E.g. 31/01/2024 23:59. */
    @JvmStatic
    fun format(seconds: Int): String = TimeFormatHelper.formatDate(seconds) + " " + TimeFormatHelper.formatTime(seconds)
}
