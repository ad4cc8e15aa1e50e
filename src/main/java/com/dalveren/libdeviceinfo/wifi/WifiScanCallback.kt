package com.dalveren.libdeviceinfo.wifi

/** Told the access points one Wi-Fi scan found, in scan order. */
interface WifiScanCallback {
    fun onScanResult(list: ArrayList<WifiInfo>)
}
