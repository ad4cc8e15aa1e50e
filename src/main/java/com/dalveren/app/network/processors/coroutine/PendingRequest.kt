package com.dalveren.app.network.processors.coroutine

import kotlinx.coroutines.channels.Channel

/**
 * A request sent from a coroutine that waits for its answer: CoroutineProcessor sends the outcome
 * into [channel] and the waiter receives it.
 */
class PendingRequest<T>(@JvmField val channel: Channel<Result<T>> = Channel(Channel.CONFLATED))
