package com.dalveren.luban.threads

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Picks the coroutine dispatcher of a [DispatcherType]. */
object LuBanDispatchers {
    @JvmStatic
    fun of(type: DispatcherType): CoroutineDispatcher = when (type) {
        DispatcherType.IMMEDIATE -> Dispatchers.Main.immediate
    }
}
