package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/** The session id of a module download that started; 0 when nothing had to be downloaded. */
data class StartDownloadResponse(
    @SerializedName("sessionId") val sessionId: Int,
) : BaseResponse2()
