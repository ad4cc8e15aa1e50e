/*
 * Gson-mapped request naming the modules whose download session status is wanted.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class GetDownloadSessionStatusRequest(
    @SerializedName("moduleNames")
    val moduleNames: List<String>,
) {
    override fun toString() = "DynamicFeaturesGetDownloadSessionStatusRequest(moduleNames=$moduleNames)"
}
