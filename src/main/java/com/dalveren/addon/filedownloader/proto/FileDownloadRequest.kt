package com.dalveren.addon.filedownloader.proto

import com.google.gson.annotations.SerializedName

/**
 * fileName : name of the saved file; falls back to the last path segment of the url
 * title: if not specified, fileName is used instead
 * description: shown in the download notification
 * headers: extra headers to send when downloading, as string keys with their values; "Cookie" is ignored
 */
data class FileDownloadRequest(
    @SerializedName("url") val url: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("fileName") val fileName: String? = null,
    @SerializedName("headers") val headers: Map<String, String>? = null
)
