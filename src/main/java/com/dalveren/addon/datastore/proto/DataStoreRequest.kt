package com.dalveren.addon.datastore.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class DataStoreRequest(
    @SerializedName("key") val key: String?,
    @SerializedName("value") val value: String?,
    @SerializedName("persistent") val persistent: Boolean?
) : BaseResponse2()
