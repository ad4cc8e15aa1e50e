/*
 * Holds a template's manifest fields, which Gson maps from snake_case JSON keys; every field is
 * nullable, so a key missing from the JSON leaves that field null.
 */
package com.ixbevo.dynamo.template.download.bean

import com.google.gson.annotations.SerializedName

/**
 * The manifest information of template
 */
data class DynamoManifestModel(
    @SerializedName("page_id")
    val pageId: String?,
    @SerializedName("template_version")
    val templateVersion: String?,
    @SerializedName("template_version_code")
    val templateVersionCode: Int?,
    @SerializedName("min_sdk_version_code")
    val minSdkVersionCode: Int?
) {
    /**
     * Builds a manifest with all four fields null, which Gson can use as a no-argument constructor
     * before it fills fields from JSON.
     */
    constructor() : this(null, null, null, null)
}
