/*
 * Gson-mapped request asking for feature modules and bundles to be downloaded in one call. It also
 * carries a progress value and a flag that hides the cancel button.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class DownloadDFModulesAndRNBundlesRequest(

    @SerializedName("moduleNames")
    val moduleNames: List<String>,

    @SerializedName("bundleNames")
    val bundleNames: List<String>,

    @SerializedName("progress")
    val progress: Int?,

    @SerializedName("hideCancelButton")
    val hideCancelButton: Boolean,
) {
    override fun toString() =
        "DynamicFeaturesDownloadDFModulesAndRNBundlesRequest(moduleNames=$moduleNames, bundleNames=$bundleNames, " +
            "progress=$progress, hideCancelButton=$hideCancelButton)"
}
