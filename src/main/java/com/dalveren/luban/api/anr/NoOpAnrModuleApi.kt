package com.dalveren.luban.api.anr

/** Stands in when the ANR monitor is not installed: no trace is dumped. */
class NoOpAnrModuleApi : AnrModuleApi {
    override fun dumpAnrTrace(tracePath: String?, suffix: String): String? = null
}
