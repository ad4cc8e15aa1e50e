/*
 * Sends a Runnable to a thread dispatcher or launches it as a coroutine in the app scope, with
 * debugMode choosing on every call. Only the coroutine path returns a Job; the thread path returns
 * null. dispatchDelayed uses the same split, and dispatchIO is a shortcut for the IO type.
 */
package com.dalveren.luban.threads

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal object ThreadDispatch {

    // true: work goes to the thread dispatchers; false: it is launched as a coroutine
    @Volatile
    var debugMode: Boolean = false

    private class DispatchToken

    private val dispatchTokenLazy = lazy { DispatchToken() }

    private class DispatchGuard

    private val guardLazy = lazy { DispatchGuard() }

    fun dispatch(
        dispatchType: DispatchType,
        block: Runnable
    ): Job? {
        // debugMode is read once per call, so flipping it only affects later dispatches.
        if (debugMode) {
            guardLazy.value // initialize
            val dispatcher = DispatcherResolver.toThreadDispatcher(dispatchType)
            // execute gives back no handle, so this branch reaches the final return null.
            dispatcher.execute { block.run() }
        } else {
            dispatchTokenLazy.value // initialize
            return AppCoroutineScopes.appScope.launch(
                context = DispatcherResolver.toCoroutineDispatcher(dispatchType)
            ) {
                block.run()
            }
        }
        return null
    }

    fun dispatchDelayed(
        delay: Long,
        dispatchType: DispatchType,
        block: Runnable
    ): Job? {
        if (debugMode) {
            guardLazy.value // initialize
            val dispatcher = DispatcherResolver.toThreadDispatcher(dispatchType)
            // AsyncDelayer.handler counts the delay, and the dispatcher gets the block only once
            // the delay has passed.
            AsyncDelayer.handler.postDelayed({ dispatcher.execute { block.run() } }, delay)
        } else {
            dispatchTokenLazy.value // initialize
            return DelayedLauncher.launch(
                context = DispatcherResolver.toCoroutineDispatcher(dispatchType),
                delayTime = delay,
                block = block
            )
        }
        return null
    }

    @JvmStatic
    fun dispatchIO(
        runnable: Runnable
    ): Job? {
        // @JvmStatic lets Java callers use ThreadDispatch.dispatchIO(...) without INSTANCE.
        return dispatch(DispatchType.IO, runnable)
    }
}
