/*
 * Holds an optional string, read by Gson from the JSON key "value", as a navigation target.
 */
package com.dalveren.app.util.luna

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.NavigationTarget

data class LunaResponse(
    @SerializedName("value")
    val value: String? = null
): NavigationTarget()
