/*
 * Gson-mapped request naming the modules for a deferred uninstall, printed with a
 * DynamicFeatures-prefixed toString.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class DeferredUninstallRequest(
    @SerializedName("moduleNames")
    val moduleNames: List<String>,
) {
    override fun toString() = "DynamicFeaturesDeferredUninstallRequest(moduleNames=$moduleNames)"
}
