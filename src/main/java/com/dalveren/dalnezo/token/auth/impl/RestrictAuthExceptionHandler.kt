/*
 * Coroutine exception handler that passes an uncaught throwable to the callback as code -65535
 * with the exception message, or with fixed fallback text when the message is null.
 */
package com.dalveren.dalnezo.token.auth.impl

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class RestrictAuthExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val callback: (Int, String) -> Unit
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        callback(-65535, exception.message ?: "default exception error")
    }

}
