/*
 * BaseResponse2 result holding a private list of DynamicFeaturesRNBundleStatus entries under the
 * JSON key bundles.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class GetRNBundleStatusResponse(
    @SerializedName("bundles")
    private val bundles: List<DynamicFeaturesRNBundleStatus>,
) : BaseResponse2() {
    override fun toString() = "DynamicFeaturesGetRNBundleStatusResponse(bundles=$bundles)"
}
