package com.dalveren.luban.threads

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Runs a block on the monitor's scope after a delay; cancelling the Job before then drops it. */
internal object DelayedLauncher {
    fun launch(context: CoroutineContext, delayTime: Long, block: Runnable): Job =
        AppCoroutineScopes.appScope.launch(context) {
            delay(delayTime)
            block.run()
        }
}
