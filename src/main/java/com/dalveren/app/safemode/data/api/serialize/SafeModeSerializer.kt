package com.dalveren.app.safemode.data.api.serialize

import com.dalveren.app.safemode.data.model.IssueRangeDto
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The Gson that reads safe-mode config: issue ranges go through IssueLimitDeserializer, which
 * turns "min-max" version strings into ranges.
 */
class SafeModeSerializer private constructor() {

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(IssueRangeDto::class.java, IssueLimitDeserializer())
        .create()

    /** Parses the JSON; a null or blank text gives null. Malformed JSON throws. */
    fun <T> parse(json: String?, type: Class<T>): T? {
        if (json.isNullOrBlank()) {
            return null
        }
        return gson.fromJson(json, type)
    }

    companion object {
        private val shared by lazy { SafeModeSerializer() }

        @JvmStatic
        fun getInstance(): SafeModeSerializer = shared
    }
}
