package com.dalveren.luban.threads

/** The coroutine dispatchers the monitor runs on. */
enum class DispatcherType {
    /** The main thread, without a re-dispatch when already on it. */
    IMMEDIATE
}
