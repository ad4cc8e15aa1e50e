package com.dalveren.shopeetracker.rcmd

/** Asks for the cached recommendation records of one key (parsed by Gson from the RN side). */
class RCMDFetchConfig {
    @JvmField var key: String? = null
    /** At most this many records, newest first; 0 or less means all. */
    @JvmField var limit: Int = 0
}
