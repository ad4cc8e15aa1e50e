/*
 * Gson request model holding one image url, null when the JSON omits it.
 */
package com.dalveren.addon.filedownloader.proto

import com.google.gson.annotations.SerializedName

data class ImageDownloadRequest(
    @SerializedName("url") val url: String? = null
)
