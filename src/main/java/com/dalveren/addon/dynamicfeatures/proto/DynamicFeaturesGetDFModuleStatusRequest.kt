/*
 * Request body listing the module names whose status is being queried.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class DynamicFeaturesGetDFModuleStatusRequest(
    @SerializedName("moduleNames")
    var moduleNames: List<String>
)
