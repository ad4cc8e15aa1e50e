package com.ixtefen.android.appkit.tools.helper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Wall-clock time in whole seconds since the epoch, and its text forms. */
class TimeHelper {
    companion object {
        @JvmStatic
        fun now(): Int = (System.currentTimeMillis() / 1000).toInt()

        @JvmStatic
        fun currentTimeSeconds(): Int = now()

        @JvmStatic
        fun currentTime(): Int = now()

        @JvmStatic
        fun getCurrentTime(): Int = now()

        /** Time used against server-side stamps; the device clock stands for it. */
        @JvmStatic
        fun getServerTime(): Int = now()

        /** Date and time of a seconds stamp for log file names, e.g. 20240131_235959. */
        @JvmStatic
        fun getLogDate(seconds: Int): String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(seconds * 1000L))

        /** Day and time of a seconds stamp for display, e.g. 31/01/2024 23:59. */
        @JvmStatic
        fun formatTime(seconds: Int): String =
            SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date(seconds * 1000L))
    }
}
