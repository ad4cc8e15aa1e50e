/*
 * Gson-mapped request naming the bundles to look up. GetRNBundleStatusBridge passes this list on
 * without checking its size.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class GetRNBundleStatusRequest(
    @SerializedName("bundleNames")
    val bundleNames: List<String>,
) {
    override fun toString() = "DynamicFeaturesGetRNBundleStatusRequest(bundleNames=$bundleNames)"
}
