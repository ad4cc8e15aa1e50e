/*
 * Gson-mapped request carrying the module names for a cancel-install call, with a
 * DynamicFeatures-prefixed toString.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class CancelInstallRequest(
    @SerializedName("moduleNames")
    val moduleNames: List<String>,
) {
    override fun toString() = "DynamicFeaturesCancelInstallRequest(moduleNames=$moduleNames)"
}
