package com.dalveren.cronet.lib.inteceptor

import com.dalveren.cronet.lib.metrics.NetWorkMetrics
import org.chromium.net.UrlRequest

/**
 * A call the interceptor sent over Cronet: the Cronet request that carries it ([call]) and the
 * [reporter] that writes the call's outcome into its metrics.
 */
class CronetCallRecord(@JvmField val call: UrlRequest, @JvmField val reporter: Reporter) {
    class Reporter(@JvmField val metrics: NetWorkMetrics) {
        fun setError(message: String) {
            metrics.errorMessage = message
        }

        fun setErrorCode(code: Int) {
            metrics.errorCode = code
        }
    }
}
