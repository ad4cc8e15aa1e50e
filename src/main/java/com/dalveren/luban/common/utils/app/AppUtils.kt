package com.dalveren.luban.common.utils.app

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager

/** The monitor's app-level lookups: system services (null where missing or refused) and the host's React context provider. */
object AppUtils {

    @JvmStatic
    fun getActivityManager(context: Context): ActivityManager? = try {
        context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    } catch (e: Throwable) {
        null
    }

    @JvmStatic
    fun getConnectivityManager(context: Context): ConnectivityManager? = SystemServiceUtils.getConnectivityManager(context)

    /** The host's app info, which hands out the React context of an activity; null before init. */
    @JvmStatic
    val reactContextProvider: AppInfoHolder.AppInfoCallback?
        get() = AppInfoHolder.reactContextProvider
}
