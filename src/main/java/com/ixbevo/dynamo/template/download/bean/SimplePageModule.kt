package com.ixbevo.dynamo.template.download.bean

import com.google.gson.annotations.SerializedName

/**
 * The simple bean of page module
 */
data class SimplePageModule(
    @SerializedName("file_hash")
    val fileHash: String?,
    @SerializedName("page_id")
    val pageId: String?
)
