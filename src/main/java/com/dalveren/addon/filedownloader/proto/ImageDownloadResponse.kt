/*
 * Gson response model extending BaseResponse2 with an image url plus width and height, which
 * default to 0 when not set.
 */
package com.dalveren.addon.filedownloader.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class ImageDownloadResponse (
    @SerializedName("url") val url: String? = null,
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0
) : BaseResponse2()
