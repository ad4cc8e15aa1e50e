package com.dalveren.cookiesmanager.remote

/**
 * Outcome of a cookie operation: Success with its data, or Failure with an optional message.
 */
sealed class ApiResult<out T> {
    class Success<out T>(val data: T) : ApiResult<T>()

    class Failure<out T>(val message: String? = null) : ApiResult<T>()

    val isSuccess: Boolean
        get() = this is Success
}
