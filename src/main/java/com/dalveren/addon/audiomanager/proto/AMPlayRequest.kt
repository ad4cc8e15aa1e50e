/*
 * Gson-mapped play request that carries a URL and a loop count, read from the JSON keys "url" and
 * "numOfLoops".
 */
package com.dalveren.addon.audiomanager.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class AMPlayRequest(
        @SerializedName("url") val url: String,
        @SerializedName("numOfLoops") val numOfLoops: Int): BaseResponse2()
