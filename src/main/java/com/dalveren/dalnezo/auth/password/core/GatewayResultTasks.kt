package com.dalveren.dalnezo.auth.password.core

import com.ixbevo.network.gateway.api.GatewayCallback

/**
 * The work of the merged runnables that the Posting*Callback classes post to the main thread: each
 * is made with a kind and does only its own ([taskKind]); a task made with another kind throws.
 */
open class GatewaySuccessTask(
    private val target: Any?,
    private val value: Any?,
    private val kind: Int,
    private val taskKind: Int,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        check(kind == taskKind) { "no task $kind" }
        (target as GatewayCallback<Any?>).onSuccess(value)
    }
}

/** As [GatewaySuccessTask], for a failure; the runnables made without a kind leave it out. */
open class GatewayErrorTask(
    private val target: Any?,
    private val code: Int,
    private val message: String?,
    private val data: String?,
    private val kind: Int = 0,
    private val taskKind: Int = kind,
) : Runnable {
    override fun run() {
        check(kind == taskKind) { "no task $kind" }
        (target as GatewayCallback<*>).onError(code, message, data)
    }
}
