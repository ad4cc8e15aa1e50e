/*
 * Request body naming bundles to download, with a nullable progress value and a flag that hides
 * the cancel button.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class DynamicFeaturesDownloadRNBundlesRequest(

    @SerializedName("bundleNames")
    var bundleNames: List<String>,
    @SerializedName("progress")
    var progress: Int?,
    @SerializedName("hideCancelButton")
    var hideCancelButton: Boolean

)
