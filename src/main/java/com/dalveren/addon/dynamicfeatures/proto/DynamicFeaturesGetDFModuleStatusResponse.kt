/*
 * Response carrying a list of DFModuleStatus entries and extending BaseResponse2.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class DynamicFeaturesGetDFModuleStatusResponse(
    @SerializedName("modules")
    val modules: List<DFModuleStatus>
) : BaseResponse2()
