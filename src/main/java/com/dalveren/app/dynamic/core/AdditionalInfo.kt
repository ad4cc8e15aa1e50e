/*
 * Holds two strings that Gson maps to the device_time and ext keys.
 */
package com.dalveren.app.dynamic.core

import com.google.gson.annotations.SerializedName

data class AdditionalInfo(
    @SerializedName("device_time") var deviceTime: String = "",
    @SerializedName("ext") var ext: String = ""
)
