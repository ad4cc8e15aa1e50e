/*
 * Gson-mapped request to download feature modules, with an optional progress value and a
 * hideCancelButton flag. It matches the combined download request without the bundle names.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class DownloadDFModulesRequest(

    @SerializedName("moduleNames")
    val moduleNames: List<String>,

    @SerializedName("progress")
    val progress: Int?,

    @SerializedName("hideCancelButton")
    val hideCancelButton: Boolean,
) {
    override fun toString() =
        "DynamicFeaturesDownloadDFModulesRequest(moduleNames=$moduleNames, progress=$progress, " +
            "hideCancelButton=$hideCancelButton)"
}
