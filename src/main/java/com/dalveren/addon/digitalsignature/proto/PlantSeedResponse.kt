package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * Whether the seed was planted.
 */
data class PlantSeedResponse(
    @SerializedName("success")
    private val success: Boolean,
) : BaseResponse2()
