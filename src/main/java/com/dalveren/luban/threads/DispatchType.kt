package com.dalveren.luban.threads

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

/** Where ThreadDispatch runs a piece of work. */
enum class DispatchType {
    IO,
    DEFAULT,
    MAIN
}

/** The executor (for debug mode) and the coroutine dispatcher of each [DispatchType]. */
internal object DispatcherResolver {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun toThreadDispatcher(type: DispatchType): Executor = when (type) {
        DispatchType.IO -> Dispatchers.IO.asExecutor()
        DispatchType.DEFAULT -> Dispatchers.Default.asExecutor()
        DispatchType.MAIN -> Executor { mainHandler.post(it) }
    }

    fun toCoroutineDispatcher(type: DispatchType): CoroutineDispatcher = when (type) {
        DispatchType.IO -> Dispatchers.IO
        DispatchType.DEFAULT -> Dispatchers.Default
        DispatchType.MAIN -> Dispatchers.Main
    }
}
