/*
 * BaseResponse2 result that holds a list of ModuleStatus entries under the JSON key modules. The
 * list is private, so Kotlin code outside the class has no getter for it.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class CheckInstalledModulesResponse(
    @SerializedName("modules")
    private val modules: List<ModuleStatus>,
) : BaseResponse2() {
    override fun toString() = "DynamicFeaturesCheckInstalledModulesResponse(modules=$modules)"
}
