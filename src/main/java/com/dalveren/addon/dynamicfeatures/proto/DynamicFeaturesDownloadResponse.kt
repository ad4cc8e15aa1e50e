package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * The session ids of a combined download: [sessionId] for the modules, [expectedSessionId] for the
 * bundles; 0 for a side with nothing to download.
 */
data class DynamicFeaturesDownloadResponse(
    @SerializedName("sessionId") val sessionId: Int,
    @SerializedName("expectedSessionId") val expectedSessionId: Int,
) : BaseResponse2()
