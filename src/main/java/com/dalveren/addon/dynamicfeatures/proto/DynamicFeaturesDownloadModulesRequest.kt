/*
 * Request body naming modules to download, with an optional goToPage value and a flag that hides
 * the cancel button.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class DynamicFeaturesDownloadModulesRequest(

    @SerializedName("moduleNames")
    var moduleNames: List<String>,
    @SerializedName("goToPage")
    var goToPage: String?,
    @SerializedName("hideCancelButton")
    var hideCancelButton: Boolean

)
