package com.dalveren.luban.threads

import com.dalveren.luban.base.logger.LLog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The process-wide coroutine scope of the monitor. A failing job is logged and handed to
 * ErrorReporter; it cancels neither the scope nor its other jobs.
 */
object AppCoroutineScopes {

    val appContext: CoroutineContext = SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
        LLog.error("AppCoroutineScopes", throwable)
        ErrorReporter.report(throwable)
    }

    val appScope: CoroutineScope = CoroutineScope(Dispatchers.Default + appContext)
}
