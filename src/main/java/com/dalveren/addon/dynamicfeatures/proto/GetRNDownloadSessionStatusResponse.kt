/*
 * BaseResponse2 result for a bundle download session, identified by rnSessionId, with integer
 * status and progress values. bundleNames and errorMessage are private and have no public getter,
 * though toString still prints them.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class GetRNDownloadSessionStatusResponse(
    @SerializedName("rnSessionId") val rnSessionId: Int,
    @SerializedName("bundleNames") private val bundleNames: List<String>,
    @SerializedName("status") val status: Int,
    @SerializedName("errorMessage") private val errorMessage: String,
    @SerializedName("progress") val progress: Int,
) : BaseResponse2() {
    override fun toString() =
        "DynamicFeaturesGetRNDownloadSessionStatusResponse(rnSessionId=$rnSessionId, bundleNames=$bundleNames, " +
            "status=$status, errorMessage=$errorMessage, progress=$progress)"
}
