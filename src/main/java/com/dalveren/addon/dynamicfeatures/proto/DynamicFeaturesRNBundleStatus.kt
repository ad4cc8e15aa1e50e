/*
 * Pairs a bundle name with an integer status code. It fills the bundles list of the combined
 * module-and-bundle status response.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class DynamicFeaturesRNBundleStatus(
    @SerializedName("bundleName") val bundleName: String,
    @SerializedName("status") val status: Int
) : BaseResponse2()
