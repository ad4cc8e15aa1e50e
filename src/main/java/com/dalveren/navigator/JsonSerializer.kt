package com.dalveren.navigator

import com.google.gson.Gson

/**
 * The Gson used for results handed to React Native and web pages.
 */
object JsonSerializer {
    @JvmField
    val gson: Gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
