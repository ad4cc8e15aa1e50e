package com.ixtefen.android.appkit.tools.helper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The display forms of a seconds stamp: its time of day, or its day. */
object TimeFormatHelper {
    /** Time of day of a seconds stamp, e.g. 23:59. */
    @JvmStatic
    fun formatTime(seconds: Int): String =
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(seconds * 1000L))

    /** Day of a seconds stamp, e.g. 31/01/2024. */
    @JvmStatic
    fun formatDate(seconds: Int): String =
        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(seconds * 1000L))
}
