package com.renreren.login.rnmodule.delegate

/**
 * The login flow that a delegate started and that waits for its result. The flow's starter sets
 * [listener]; [finish] hands the result to it once and clears it, so a late second result is dropped.
 */
object AuthFlowLifecycle {

    @JvmStatic
    @Volatile
    var listener: ((DelegateResult) -> Unit)? = null

    @JvmStatic
    fun finish(result: DelegateResult) {
        val current = synchronized(this) {
            listener.also { listener = null }
        }
        current?.invoke(result)
    }
}
