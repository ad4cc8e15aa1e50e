/*
 * Gson-serialized reply for the account-info call, carrying an error code, a message and optional
 * AccountInfo under the keys error, errorMessage and data.
 */
package com.ixbevo.addons.common.sdkinfo.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class AccountInfoResponse(
    @SerializedName("error") private val error: Int,
    @SerializedName("errorMessage") private val errorMessage: String?,
    @SerializedName("data") private val data: AccountInfo?
) : BaseResponse2() {
    /**
     * Builds a success-shaped empty reply: code 0, empty message, no data.
     */
    constructor() : this(
        error = 0,
        errorMessage = "",
        data = null
    )

    override fun toString(): String {
        return "SPPAccountInfoResponse(error=$error, errorMessage=$errorMessage, data=$data)"
    }
}
