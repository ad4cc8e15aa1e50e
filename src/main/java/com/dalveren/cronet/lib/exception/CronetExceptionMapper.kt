package com.dalveren.cronet.lib.exception

import org.chromium.net.CallbackException
import org.chromium.net.CronetException
import org.chromium.net.NetworkException
import org.chromium.net.QuicException

/**
 * Turns a Cronet failure into the error code the metrics report: a network failure gives Cronet's
 * internal (net::) error code, a failure in one of our callbacks gives CALLBACK_ERROR and any other
 * CronetException UNKNOWN_ERROR.
 */
object CronetExceptionMapper {
    const val CALLBACK_ERROR = -1001
    const val UNKNOWN_ERROR = -1000

    @JvmStatic
    fun map(exception: CronetException): Int = when (exception) {
        is QuicException -> exception.cronetInternalErrorCode
        is NetworkException -> exception.cronetInternalErrorCode
        is CallbackException -> CALLBACK_ERROR
        else -> UNKNOWN_ERROR
    }
}
