package com.dalveren.app.domain.interactor.base

import com.dalveren.app.util.NetworkEventBus

/**
 * A use case with a result: [start] queues its [Params]; on the worker, [run] works out the result
 * and [deliverResult] hands it on (usually as an event).
 */
abstract class Interactor(eventBus: NetworkEventBus) : InteractorExecutor(eventBus) {

    abstract fun run(params: Params): Any?

    abstract fun deliverResult(result: Any?)

    override fun execute(request: Request) {
        deliverResult(run(request as Params))
    }

    open class Params(tag: String, category: String, delayMs: Long, unique: Boolean) :
        InteractorExecutor.Request(tag, category, delayMs, unique)
}
