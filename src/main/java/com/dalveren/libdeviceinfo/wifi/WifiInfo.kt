package com.dalveren.libdeviceinfo.wifi

/** One access point found by a Wi-Fi scan: its name, hardware address, signal level and channel. */
data class WifiInfo(
    val ssid: String,
    val macAddress: String,
    val signalLevel: Int,
    val channel: Int
)
