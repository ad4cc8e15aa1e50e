package com.dalveren.livechat.chatcore.entity

import com.google.gson.JsonObject

/** One chat log line for the report API: its level (upper case) and its text. */
class LogReportingRequest(val level: String, val content: String) {

    fun toJsonObject(): JsonObject = JsonObject().apply {
        addProperty("level", level)
        addProperty("content", content)
    }
}
