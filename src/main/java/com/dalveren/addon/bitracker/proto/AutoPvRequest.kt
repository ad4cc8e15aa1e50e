package com.dalveren.addon.bitracker.proto

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

/** The automatic page-view event that a page reports, as the payload to log. */
class AutoPvRequest(
    @SerializedName("params") val params: JsonObject?
)
