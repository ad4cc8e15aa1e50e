package com.dalveren.app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.StatFs

/** Device facts the app reports with its downloads: the network in use and the free storage. */
object DeviceUtils {
    private var appContext: Context? = null

    /** Remembers the application; the other calls answer 0 before it. */
    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /** The network in use: 0 none, 1 Wi-Fi, 2 cellular, 3 another transport. */
    @JvmStatic
    fun getNetworkType(): Long {
        val manager = appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return 0
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return 0
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
            else -> 3
        }
    }

    /** Free bytes on the app's internal storage. */
    @JvmStatic
    fun availableStorage(): Long {
        val dir = appContext?.filesDir ?: return 0
        return try {
            StatFs(dir.path).availableBytes
        } catch (e: IllegalArgumentException) {
            0
        }
    }
}
