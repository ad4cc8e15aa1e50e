/*
 * Request body asking for the status of the listed modules and bundles in one call.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class DynamicFeaturesGetDFModuleAndRNBundleStatusRequest(
    @SerializedName("moduleNames") var moduleNames: List<String>,
    @SerializedName("bundleNames") var bundleNames: List<String>
)
