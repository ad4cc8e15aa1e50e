package com.dalveren.app.web.protocol

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The web page's "navigateAppRL" call: the app route to open and the options passed with it. */
class NavigateAppRL(
    @SerializedName("appRL") val appRL: String? = null,
    @SerializedName("params") val params: JsonObject? = null,
)
