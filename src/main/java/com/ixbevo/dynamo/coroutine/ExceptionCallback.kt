package com.ixbevo.dynamo.coroutine

import com.ixbevo.dynamo.log.DynamoLog

/**
 * Error handler for CoroutineErrorHandler that logs the code and message, then runs the cleanup it
 * was given.
 */
class ExceptionCallback(private val onError: () -> Unit) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        DynamoLog.logError("DynamoCoroutine", "coroutine failed, code=$code, message=$message")
        onError()
    }
}
