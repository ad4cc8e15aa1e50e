package com.dalveren.luban.api.block

import java.io.File

/** The main-thread block monitor: the looper monitors report blocks to it, and its saved reports are sent. */
interface BlockModuleApi {
    /** Reports that [type] blocked the main thread from [startTime] to [endTime] (ms) at [stackTraces]. */
    fun reportBlock(type: BlockType, stackTraces: Array<StackTraceElement>, startTime: Long, endTime: Long) {}

    /** Sends the block report saved in [file]. */
    fun reportBlockData(file: File?) {}
}
