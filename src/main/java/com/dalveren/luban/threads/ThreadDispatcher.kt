package com.dalveren.luban.threads

import kotlinx.coroutines.Job

/**
 * Hands work to one kind of thread ([DispatchType]) through [ThreadDispatch]: on a thread
 * dispatcher in debug mode, else as a coroutine on the app scope.
 */
class ThreadDispatcher @JvmOverloads constructor(
    val type: DispatchType = DispatchType.IO
) {

    /** Runs [runnable] on this dispatcher's thread kind; the Job is null in debug mode. */
    fun dispatch(runnable: Runnable): Job? = ThreadDispatch.dispatch(type, runnable)

    /** Runs [runnable] after [delayMillis] on this dispatcher's thread kind. */
    fun dispatchDelayed(delayMillis: Long, runnable: Runnable): Job? =
        ThreadDispatch.dispatchDelayed(delayMillis, type, runnable)
}
