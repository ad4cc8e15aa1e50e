/*
 * Gson payload that names a sharing app by ID and carries that app's data as raw JSON.
 */
package com.dalveren.addon.share.proto

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

data class SharingDataMessage (
    @SerializedName("sharingAppID")
    val sharingAppID: String?,
    @SerializedName("sharingData")
    val sharingData: JsonElement?
)
