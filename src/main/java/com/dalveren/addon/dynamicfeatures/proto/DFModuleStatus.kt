/*
 * Response giving one module's name and its status as a plain Int. Nothing here limits which
 * status values may appear.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class DFModuleStatus(
    @SerializedName("moduleName")
    val moduleName: String,
    @SerializedName("status")
    val status: Int,
) : BaseResponse2() {
    override fun toString() = "DynamicFeaturesDFModuleStatus(moduleName=$moduleName, status=$status)"
}
