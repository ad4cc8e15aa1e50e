package com.ixbevo.dynamo.template.download.bean

import com.google.gson.annotations.SerializedName

/**
 * The request bean to download target page template from server
 */
data class TemplateDownloadRequest(
    @SerializedName("hash_id")
    val hashId: String,
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("page_list")
    val pageIdList: ArrayList<SimplePageModule>
)
