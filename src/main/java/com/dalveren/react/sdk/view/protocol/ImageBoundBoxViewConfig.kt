package com.dalveren.react.sdk.view.protocol

import com.google.gson.annotations.SerializedName

/**
 * The config prop of the bound box view: the image, the size the boxes are given in, and the
 * boxes. Missing fields read as empty or 0, which the view reports as errors.
 */
data class ImageBoundBoxViewConfig(
    @SerializedName("uri") val uri: String? = null,
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
    @SerializedName("boxes") val boxes: List<Box> = emptyList(),
)
