package com.dalveren.shopeenetwork.common

/** Receives the log record of each finished network request, as a JSON object. */
interface NetworkLogListener {
    fun onNetworkLog(logData: String)

    /** The listener is no longer used; it lets go of what it holds. */
    fun onRelease()
}
