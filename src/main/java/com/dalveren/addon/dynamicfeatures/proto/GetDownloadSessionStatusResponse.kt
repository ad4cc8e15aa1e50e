/*
 * BaseResponse2 result that describes one download session. It carries the session id, the modules
 * it covers, integer status and error codes, and the bytes downloaded so far and in total.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class GetDownloadSessionStatusResponse(
    @SerializedName("sessionId") val sessionId: Int,
    @SerializedName("moduleNames") val moduleNames: List<String>,
    @SerializedName("status") val status: Int,
    @SerializedName("errorCode") val errorCode: Int,
    @SerializedName("bytesDownloaded") val bytesDownloaded: Long,
    @SerializedName("totalBytesToDownload") val totalBytesToDownload: Long,
) : BaseResponse2() {
    override fun toString() =
        "DynamicFeaturesGetDownloadSessionStatusResponse(sessionId=$sessionId, moduleNames=$moduleNames, " +
            "status=$status, errorCode=$errorCode, bytesDownloaded=$bytesDownloaded, " +
            "totalBytesToDownload=$totalBytesToDownload)"
}
