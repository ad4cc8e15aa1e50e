package com.dalveren.luban.module.looper.business.listener

/** Told by the looper monitors of the main-thread stacks they caught while a message lagged. */
interface LooperListener {
    fun onStackTrace(stackTrace: String)
}
