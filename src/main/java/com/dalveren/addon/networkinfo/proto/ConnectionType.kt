package com.dalveren.addon.networkinfo.proto

/** The kind of connection in use, as the number sent to pages: 0 none, 1 Wi-Fi, 2 cellular, 3 other. */
enum class ConnectionType(val value: Int) {
    DISCONNECTED(0),
    WIFI(1),
    CELLULAR(2),
    UNKNOWN(3)
}
