package com.dalveren.shopeetracker.rcmd

/** One recommendation record kept for the RN side: its key, its JSON text and when it was made. */
class RCMDData(
    @JvmField val key: String,
    @JvmField val data: String,
    @JvmField val timestamp: Long = System.currentTimeMillis()
)
