/*
 * Input for a text transform: the text plus an integer method, both under explicit Gson keys.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName

data class TextTransformData(
    @SerializedName("text")
    val text: String,
    @SerializedName("method")
    val method: Int
)
