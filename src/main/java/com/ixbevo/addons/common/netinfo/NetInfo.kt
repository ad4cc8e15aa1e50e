package com.ixbevo.addons.common.netinfo

import android.content.Context

/** Network facts that the SDK pages ask for. */
interface NetInfo {
    /** The device's IPv4 address on the connected Wi-Fi or mobile network; empty when none. */
    fun getIpAddress2(context: Context): String
}
