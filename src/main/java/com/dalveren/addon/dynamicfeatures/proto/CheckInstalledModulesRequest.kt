/*
 * Gson-mapped request listing the module names whose install state is to be checked, with a
 * prefixed toString.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class CheckInstalledModulesRequest(
    @SerializedName("moduleNames")
    val moduleNames: List<String>,
) {
    override fun toString() = "DynamicFeaturesCheckInstalledModulesRequest(moduleNames=$moduleNames)"
}
