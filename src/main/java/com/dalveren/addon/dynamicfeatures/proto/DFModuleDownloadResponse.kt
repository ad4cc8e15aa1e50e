package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/** The session id of a bundle download that started; 0 when every bundle was installed. */
data class DFModuleDownloadResponse(
    @SerializedName("expectedSessionId") val expectedSessionId: Int,
) : BaseResponse2()
