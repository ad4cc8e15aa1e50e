package com.dalveren.addon.common

import com.google.gson.annotations.SerializedName

/**
 * Older result form for bridge callers: error 0 with data on success, otherwise an error code
 * and message.
 */
open class BridgeResult<out T>(
    @SerializedName("error") val error: Int,
    @SerializedName("data") val data: T?,
    @SerializedName("errorMessage") val errorMessage: String?
) {
    companion object {
        const val SUCCESS = 0
        const val ERROR = 1

        @JvmStatic
        fun <T> success(data: T): BridgeResult<T> = BridgeResult(SUCCESS, data, "")

        @JvmStatic
        fun success(): BridgeResult<Nothing> = BridgeResult(SUCCESS, null, "")

        @JvmStatic
        fun error(message: String): BridgeResult<Nothing> = BridgeResult(ERROR, null, message)

        @JvmStatic
        @JvmOverloads
        fun error(code: Int = ERROR, message: String = ""): BridgeResult<Nothing> = BridgeResult(code, null, message)
    }
}
