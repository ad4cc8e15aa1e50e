package com.dalveren.addon.networkinfo.impl.utils

import android.content.Context

/** Reads the current connection: its [ConnectionType] value and the mobile network generation name. */
interface NetworkTypeProvider {
    fun getNetworkType(context: Context?): String

    fun getConnectionType(context: Context?): Int
}
