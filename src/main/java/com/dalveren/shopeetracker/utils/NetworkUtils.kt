package com.dalveren.shopeetracker.utils

import android.content.Context
import android.net.ConnectivityManager
import me.lwn.library.globalcontext.GlobalContext

object NetworkUtils {
    /** True when the active network is Wi-Fi; false without one or when it can't be read. */
    @JvmStatic
    fun isWiFiNetwork(): Boolean = try {
        val cm = GlobalContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        cm?.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
    } catch (e: Exception) {
        false
    }
}
