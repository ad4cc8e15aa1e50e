/*
 * Gson-mapped list of module names to initialise. Although it is a request, it extends
 * BaseResponse2, and InitDFModulesBridge uses an empty list when the request is null.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class InitDFModulesRequest(
    @SerializedName("moduleNames")
    val moduleNames: List<String>,
) : BaseResponse2() {
    override fun toString() = "DynamicFeaturesInitDFModulesRequest(moduleNames=$moduleNames)"
}
