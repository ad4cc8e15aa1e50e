package com.dalveren.react.sdk.view.protocol

import com.google.gson.annotations.SerializedName

/** A box over an image, in the units of the image size the page gives (width by height). */
data class Box(
    @SerializedName("boxId") val boxId: String,
    @SerializedName("top") val top: Float,
    @SerializedName("left") val left: Float,
    @SerializedName("width") val width: Float,
    @SerializedName("height") val height: Float,
)
