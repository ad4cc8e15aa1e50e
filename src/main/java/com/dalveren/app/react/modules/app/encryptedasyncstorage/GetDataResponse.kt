/*
 * Gson-mapped reply for get; error defaults to 0 and errorMessage to an empty string.
 */
package com.dalveren.app.react.modules.app.encryptedasyncstorage

import com.google.gson.annotations.SerializedName

data class GetDataResponse(
    @SerializedName("error") val error: Int = 0,
    @SerializedName("data") val data: String,
    @SerializedName("errorMessage") val errorMessage: String? = ""
)
