package com.dalveren.app.tracking.splogger.entity

import com.google.gson.JsonObject

/** A network BCI report as logged: its tag and, when it has any, its content as JSON. */
data class BCIData(val tag: String, val content: JsonObject?)
