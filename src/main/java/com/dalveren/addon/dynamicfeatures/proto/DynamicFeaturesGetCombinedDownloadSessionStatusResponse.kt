/*
 * Response for a combined download session that covers modules and bundles together, with a
 * separate session id for each side and an overall status code.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * Every field is nullable, so any key missing from the JSON leaves that field null. Status is
 * reported overall and per side. Errors are not symmetric: modules report an integer code, while
 * bundles report a text message.
 */
data class DynamicFeaturesGetCombinedDownloadSessionStatusResponse(
    @SerializedName("sessionId")
    val sessionId: Int?,
    @SerializedName("rnSessionId")
    val rnSessionId: Int?,
    @SerializedName("moduleNames")
    val moduleNames: List<String>?,
    @SerializedName("bundleNames")
    val bundleNames: List<String>?,
    @SerializedName("status")
    val status: Int?,

    @SerializedName("moduleDownloadStatus")
    val moduleDownloadStatus: Int?,
    @SerializedName("bundleDownloadStatus")
    val bundleDownloadStatus: Int?,

    @SerializedName("moduleDownloadErrorCode")
    val moduleDownloadErrorCode: Int?,
    @SerializedName("bundleDownloadErrorMessage")
    val bundleDownloadErrorMessage: String?
) : BaseResponse2()
