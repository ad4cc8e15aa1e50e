/*
 * Describes one downloadable page template in the server response: its page id, download URL, file
 * hash, version name and version code, plus optional extended data. Gson sets these fields
 * reflectively, and isValid checks that the required ones were actually filled.
 */
package com.ixbevo.dynamo.template.download.bean

import com.google.gson.annotations.SerializedName

/**
 * The page module bean returned by the server
 */
data class PageModule(
    @SerializedName("page_id")
    val pageId: String,
    @SerializedName("download_url")
    val downloadUrl: String,
    @SerializedName("file_hash")
    val fileHash: String,
    @SerializedName("template_version")
    val templateVersion: String,
    @SerializedName("template_version_code")
    val templateVersionCode: Int,
    @SerializedName("ext_data")
    val extraData: PageModuleExtData?
) {
    /**
     * True only when all four strings contain a non-whitespace character and the version code is
     * at least 1; for example, a version code of 0 or a fileHash of "  " makes it false. extraData
     * is not checked.
     */
    val isValid: Boolean
        get() = pageId.isNotBlank() && downloadUrl.isNotBlank()
            && fileHash.isNotBlank() && templateVersion.isNotBlank()
            && templateVersionCode > 0
}
