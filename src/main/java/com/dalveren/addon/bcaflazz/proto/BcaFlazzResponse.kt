package com.dalveren.addon.bcaflazz.proto

import com.google.gson.annotations.SerializedName

/**
 * Envelope passed to Callback, holding the operation's response model plus error fields.
 */
data class BcaFlazzResponse<T: BaseModel>(
    @SerializedName("data") private val data: T,
    @SerializedName("error") private val error: Int,
    @SerializedName("errorMessage") private val errorMessage: String
)
