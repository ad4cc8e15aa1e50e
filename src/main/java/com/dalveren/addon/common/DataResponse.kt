package com.dalveren.addon.common

import com.google.gson.annotations.SerializedName

/**
 * Result sent to a bridge caller: error 0 with data on success, otherwise an error code and
 * message.
 */
open class DataResponse<out T>(
    @SerializedName("error") val error: Int,
    @SerializedName("data") val data: T?,
    @SerializedName("errorMessage") val errorMessage: String?
) {
    companion object {
        const val SUCCESS = 0
        const val ERROR = 1

        @JvmStatic
        fun <T> success(data: T): DataResponse<T> = DataResponse(SUCCESS, data, "")

        @JvmStatic
        fun success(): DataResponse<Nothing> = DataResponse(SUCCESS, null, "")

        @JvmStatic
        fun error(message: String): DataResponse<Nothing> = DataResponse(ERROR, null, message)

        @JvmStatic
        @JvmOverloads
        fun error(code: Int = ERROR, message: String = ""): DataResponse<Nothing> = DataResponse(code, null, message)
    }
}
