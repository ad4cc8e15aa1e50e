package com.dalveren.luban.common.utils.app

import android.content.Context
import android.net.ConnectivityManager

/** Typed lookups of system services; null where the service is missing or refused. */
object SystemServiceUtils {

    @JvmStatic
    fun getConnectivityManager(context: Context): ConnectivityManager? = try {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    } catch (e: Throwable) {
        null
    }
}
