package com.dalveren.datapoint.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model pairing a permission type name with an integer option under snake_case keys.
 */
data class PermissionStatus(
    @SerializedName("permission_type")
    val permissionType: String,

    @SerializedName("permission_option")
    val permissionOption: Int
)
