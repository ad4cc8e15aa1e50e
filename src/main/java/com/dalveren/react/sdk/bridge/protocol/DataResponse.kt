package com.dalveren.react.sdk.bridge.protocol

/**
 * The reply a bridge method hands back to JavaScript as JSON: error is 0 on success (data then
 * holds the result, if any); otherwise it is the failure's code, with errorMessage saying why.
 */
class DataResponse<T> private constructor(
    val error: Int,
    val errorMessage: String?,
    val data: T?
) {
    val isSuccess: Boolean
        get() = error == SUCCESS

    override fun toString(): String = "DataResponse(error=$error, errorMessage=$errorMessage, data=$data)"

    companion object {
        const val SUCCESS = 0
        const val ERROR = 1

        @JvmStatic
        fun <T> success(): DataResponse<T> = DataResponse(SUCCESS, null, null)

        @JvmStatic
        fun <T> success(data: T?): DataResponse<T> = DataResponse(SUCCESS, null, data)

        @JvmStatic
        fun <T> error(): DataResponse<T> = DataResponse(ERROR, null, null)

        @JvmStatic
        fun <T> error(message: String?): DataResponse<T> = DataResponse(ERROR, message, null)

        @JvmStatic
        fun <T> error(code: Int, message: String?): DataResponse<T> = DataResponse(code, message, null)
    }
}
