package com.dalveren.luban.module.anr.business

import com.dalveren.luban.threads.PreStartHandlerThread

/**
 * Each call asks PreStartHandlerThread.obtain for a thread named AnrMonitor, typed Any.
 */
internal object AnrMonitorThreadProvider : ()-> Any {
    override fun invoke(): Any = PreStartHandlerThread.obtain("AnrMonitor")
}
