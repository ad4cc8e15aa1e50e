package com.dalveren.luban.common.utils.memory

/** The Java heap figures of this process, in bytes. */
object MemoryInfo {
    /** The most heap the runtime will grow to. */
    fun maxMemory(): Long = Runtime.getRuntime().maxMemory()
}
