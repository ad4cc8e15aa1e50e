package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.rcmd.RCMDData

/** Holds the recommendation records for the RN side, and hands other cached payloads to the [EventStore]. */
object CacheManager {
    const val MAX_RCMD_PER_KEY = 100

    private val rcmd = HashMap<String, ArrayList<RCMDData>>()

    /** Keeps [data] under its key; each key keeps its latest [MAX_RCMD_PER_KEY] records. */
    @JvmStatic
    fun cacheRcmdData(data: RCMDData) {
        synchronized(rcmd) {
            val list = rcmd.getOrPut(data.key) { ArrayList() }
            list.add(data)
            if (list.size > MAX_RCMD_PER_KEY) list.removeAt(0)
        }
    }

    @JvmStatic
    fun rcmdData(key: String): List<RCMDData> = synchronized(rcmd) { rcmd[key]?.toList() ?: emptyList() }

    @JvmStatic
    fun clearRcmd() {
        synchronized(rcmd) { rcmd.clear() }
    }

    /** Keeps a cached JSON [payload] as a record of event [type]. */
    @JvmStatic
    fun processCache(type: Int, payload: String) {
        EventStore.add(type, payload)
    }
}
