/*
 * Wraps permission statuses for Gson under the key permissionStatus_list.
 */
package com.dalveren.datapoint.model

import com.google.gson.annotations.SerializedName

data class PermissionStatusInfo(
    @SerializedName("permissionStatus_list")
    val permissionStatusList: List<PermissionStatus>
)
