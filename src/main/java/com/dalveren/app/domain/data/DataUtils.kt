package com.dalveren.app.domain.data

/** Numbers read from optional sources, with 0 standing in for a missing one. */
object DataUtils {
    @JvmStatic
    fun longOrZero(value: Number?): Long = value?.toLong() ?: 0L

    @JvmStatic
    fun intOrZero(value: Number?): Int = value?.toInt() ?: 0
}
