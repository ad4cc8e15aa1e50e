/*
 * Sealed result type: Success carries typed data, and Failure carries an error code with a
 * message.
 */
package com.ixbevo.dynamo.coroutine

/**
 * @description: sdk统一Result
 */
sealed class CoroutineResult {
    data class Success<T>(val data: T) : CoroutineResult()
    data class Failure(val errorCode: Int, val errorMsg: String) : CoroutineResult()
}
