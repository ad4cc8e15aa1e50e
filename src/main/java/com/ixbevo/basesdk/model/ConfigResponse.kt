/*
 * Holds a config reply of code, message and grayscale flag, with a default for each.
 */
package com.ixbevo.basesdk.model

import com.google.gson.annotations.SerializedName

class ConfigResponse(
    @SerializedName("code")
    private val code: Int = 0,
    @SerializedName("msg")
    private val msg: String = "return default value",
    @SerializedName("grayscaleStatus")
    private val grayscaleStatus: Boolean = true
)
