package com.ixbevo.dynamo.template.download.bean

import com.google.gson.annotations.SerializedName

/**
 * The response bean from download template api
 */
data class TemplateDownloadResponse(
    @SerializedName("page_template_list")
    val pageTemplateList: ArrayList<PageModule>?
)
