/*
 * Turns an IOException from an image request into the numeric string code that is reported for it.
 * A message containing "cancel" in any letter case wins over the exception type. Otherwise the
 * first matching type in a fixed order picks the code, and any type not listed falls back to "16".
 */
package com.dalveren.glide.monitor.code

import java.io.IOException
import java.net.BindException
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException

import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLKeyException
import javax.net.ssl.SSLProtocolException

import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.StreamResetException

object IoErrorClassifier {
    // Maps an IOException to the numeric error code that is reported for it
    @JvmStatic
    fun toErrorCode(exception: IOException): String {
        val msg = exception.message
        // This runs before the type check, so a SocketException with the message "Canceled" gives
        // "18", not "6".
        if (msg?.contains("cancel", ignoreCase = true) == true) {
            return "18"
        }
        // Subclasses come before their parents, since the first match wins. The connect, no-route
        // and port-unreachable cases sit above SocketException, and the three SSL subclasses sit
        // above SSLException; otherwise the parent would catch them.
        val code: Int = when (exception) {
            // BindException is a SocketException, so it is checked first
            is BindException -> 17
            is ConnectException -> 1
            is HttpRetryException -> 2
            is NoRouteToHostException -> 3
            is PortUnreachableException -> 4
            is SocketException -> 6
            is ProtocolException -> 5
            is SocketTimeoutException -> 7
            is UnknownHostException -> 8
            is UnknownServiceException -> 9
            is ConnectionShutdownException -> 14
            is StreamResetException -> 15
            is SSLHandshakeException -> 11
            is SSLKeyException -> 13
            is SSLProtocolException -> 12
            is SSLException -> 10
            else -> 16
        }
        return code.toString()
    }
}
