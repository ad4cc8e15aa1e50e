package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * Response that pairs a list of DFModuleStatus entries with a list of
 * DynamicFeaturesRNBundleStatus entries, extending BaseResponse2.
 */
data class DynamicFeaturesGetDFModuleAndRNBundleStatusResponse(
    @SerializedName("modules") val modules: List<DFModuleStatus>,
    @SerializedName("bundles") val bundles: List<DynamicFeaturesRNBundleStatus>
) : BaseResponse2()
