package com.dalveren.addon.common

import com.google.gson.annotations.SerializedName

/**
 * Result sent to a bridge caller: code 0 with data on success, otherwise an error code and
 * message.
 */
open class BridgeResult2<out T>(
    @SerializedName("error") val code: Int,
    @SerializedName("data") val data: T?,
    @SerializedName("errorMessage") val message: String?
) {
    val isSuccess: Boolean
        get() = code == SUCCESS

    override fun toString(): String = "BridgeResult2(code=$code, data=$data, message=$message)"

    companion object {
        const val SUCCESS = 0
        const val ERROR = 1
        const val NOT_INITIALISED = 2

        @JvmStatic
        fun <T> success(data: T): BridgeResult2<T> = BridgeResult2(SUCCESS, data, "")

        @JvmStatic
        fun success(): BridgeResult2<Nothing> = BridgeResult2(SUCCESS, null, "")

        @JvmStatic
        fun error(message: String): BridgeResult2<Nothing> = BridgeResult2(ERROR, null, message)

        @JvmStatic
        @JvmOverloads
        fun error(code: Int = ERROR, message: String = ""): BridgeResult2<Nothing> = BridgeResult2(code, null, message)

        @JvmStatic
        fun notInitialised(): BridgeResult2<Nothing> = BridgeResult2(NOT_INITIALISED, null, "Not initialised")
    }
}
