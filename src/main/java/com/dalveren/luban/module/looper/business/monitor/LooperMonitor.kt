package com.dalveren.luban.module.looper.business.monitor

import com.dalveren.luban.module.looper.business.listener.LooperListener

/**
 * A monitor of the main looper that LooperTask starts: it records the messages it sees run in
 * [messageRecorder] and tells [listener] of the stacks it catches.
 */
abstract class LooperMonitor {

    @Volatile
    var listener: LooperListener? = null

    val messageRecorder = MessageRecorder()

    abstract fun startMonitor()
}
