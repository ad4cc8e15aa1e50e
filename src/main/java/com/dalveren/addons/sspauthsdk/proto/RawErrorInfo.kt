/*
 * Gson model pairing a raw numeric error code with its message.
 */
package com.dalveren.addons.sspauthsdk.proto

import com.google.gson.annotations.SerializedName

data class RawErrorInfo(@SerializedName("rawError") private val rawError: Int,
                   @SerializedName("rawErrorMessage") private val rawErrorMessage: String
)
