/*
 * Gson-mapped request that carries a single URL from the JSON key "url".
 */
package com.dalveren.addon.audiomanager.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class AMDownloadRequest(
        @SerializedName("url") val url: String): BaseResponse2()
