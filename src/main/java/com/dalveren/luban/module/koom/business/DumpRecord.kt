package com.dalveren.luban.module.koom.business

import com.dalveren.luban.common.mmkv.MmkvHolder

/** The persisted history of heap dumps: their count, the last one's time and the period start. */
object DumpRecord {
    const val dumpCountKey = "koom_dump_count"
    const val lastDumpTimeKey = "koom_last_dump_time"
    const val firstLaunchTimeKey = "koom_first_launch_time"

    fun dumpCount(): Long = MmkvHolder.get(dumpCountKey, 0L) ?: 0L
}
