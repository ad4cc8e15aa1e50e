package com.google.android.exoplayer2.audio

import com.ixbevo.network.gateway.api.GatewayCallback

/** A task posted to a thread or handler; kind picks its job. */
class GatewaySuccessRunnable(private val first: Any?, private val second: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // the liveness control info (second) reaches its gateway callback (first) on the main thread
            11 -> {
                @Suppress("UNCHECKED_CAST")
                (first as GatewayCallback<Any?>).onSuccess(second)
            }
            else -> throw IllegalStateException("no task $kind")
        }
    }
}
