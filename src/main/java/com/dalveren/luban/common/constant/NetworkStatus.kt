package com.dalveren.luban.common.constant

/** The device's network as the network monitors report it. */
enum class NetworkStatus(private val statusValue: Int) {
    NETWORK_STATUS_UNKNOWN(0),
    NETWORK_STATUS_NOT_REACHABLE(1),
    NETWORK_STATUS_WIFI(2),
    NETWORK_STATUS_CELLULAR(3);

    /** The code that the reports carry for this status. */
    fun getStatusValue(): Int = statusValue
}
