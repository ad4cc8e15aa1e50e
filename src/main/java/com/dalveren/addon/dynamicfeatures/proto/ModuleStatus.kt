/*
 * One entry of CheckInstalledModulesResponse: a module name and whether it is installed. Both
 * fields are private and are mapped by Gson under the keys shown.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class ModuleStatus(
    @SerializedName("moduleName")
    private val moduleName: String,
    @SerializedName("installed")
    private val installed: Boolean,
) : BaseResponse2() {
    override fun toString() = "DynamicFeaturesModuleStatus(moduleName=$moduleName, installed=$installed)"
}
