package com.dalveren.luban.api.anr

/** The ANR monitor. */
interface AnrModuleApi {
    /** Dumps the threads' traces to [tracePath] plus [suffix]; returns the file written, or null. */
    fun dumpAnrTrace(tracePath: String?, suffix: String): String?
}
