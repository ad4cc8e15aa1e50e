package com.dalveren.app.safemode.domain.usecase

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The body of a flow that runs CleanAppDataUseCase for the context and passes on its results.
 */
class CleanAppDataUseCaseInvoke(private val context: Context) :
    suspend (FlowCollector<Result<Boolean>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<Boolean>>) {
        collector.emitAll(CleanAppDataUseCase()(context))
    }
}
