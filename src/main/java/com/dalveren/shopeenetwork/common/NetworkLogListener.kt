package com.dalveren.shopeenetwork.common

/** Receives the log record of each finished network request, as a JSON object. */
interface NetworkLogListener {
    fun onNetworkLog(logData: String)
}
