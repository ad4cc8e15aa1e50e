package com.dalveren.web.sdk.bridge.internal

import com.google.gson.annotations.SerializedName

/**
 * The answer a bridge module sends back to the web page: error 0 with data on success, otherwise
 * error 1 and a message.
 */
open class BrizziRequestCallback<T>(
    @SerializedName("error") val error: Int,
    @SerializedName("errorMessage") val errorMessage: String?,
    @SerializedName("data") val data: T?
) {
    val isSuccess: Boolean
        get() = error == SUCCESS

    companion object {
        const val SUCCESS = 0
        const val ERROR = 1

        /** A success carrying [data]. */
        @JvmStatic
        fun <T> e(data: T?): BrizziRequestCallback<T> = BrizziRequestCallback(SUCCESS, null, data)

        /** A failure carrying [message] and no data. */
        @JvmStatic
        fun <T> c(message: String?): BrizziRequestCallback<T> = BrizziRequestCallback(ERROR, message, null)

        @JvmStatic
        fun <T> success(data: T?): BrizziRequestCallback<T> = e(data)

        @JvmStatic
        fun <T> error(message: String?): BrizziRequestCallback<T> = c(message)
    }
}
