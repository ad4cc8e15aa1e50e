package com.dalveren.navigator

import com.google.gson.Gson

/** A request or response that travels between pages as JSON. */
interface Jsonable {
    fun toJson(): String = GSON.toJson(this)

    companion object {
        private val GSON = Gson()
    }
}
