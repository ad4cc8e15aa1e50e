package com.dalveren.luban.common.constant

/** The device's network as the network monitors report it. */
enum class NetworkStatus {
    NETWORK_STATUS_UNKNOWN,
    NETWORK_STATUS_NOT_REACHABLE,
    NETWORK_STATUS_WIFI
}
