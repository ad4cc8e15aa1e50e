package com.dalveren.luban.common.utils.context

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Holds the application context and the process-wide flags of the performance monitor.
 * [appContext] and [context] are two fields read from Java; [init] sets both.
 */
object AppContextHolder {

    @JvmField
    @Volatile
    var appContext: Context? = null

    @JvmField
    @Volatile
    var context: Context? = null

    @Volatile
    var applicationInstance: Application? = null

    var application: Application?
        get() = applicationInstance
        set(value) {
            applicationInstance = value
        }

    /** Set from the monitor's init (its "context valid" switch, which also turns on debug logging). */
    @JvmField
    @Volatile
    var isInitialized: Boolean = false

    /** Whether the app is a debuggable build; worked out from the context in [init]. */
    @JvmField
    @Volatile
    var debugMode: Boolean = false

    val isDebug: Boolean
        @JvmName("isDebugBuild") get() = debugMode

    val isDebugEnv: Boolean get() = debugMode

    fun isDebug(): Boolean = debugMode

    fun getAppContext(): Context? = appContext

    @Volatile
    var contextListener: ContextListener? = null

    @Volatile
    var fullMode: Boolean = false

    @Volatile
    var lockEnabled: Boolean = false

    /** Told when the app comes to the foreground. */
    @JvmField
    @Volatile
    var appListener: MMSEndpointAppListener? = null

    abstract class MMSEndpointAppListener {
        open fun onAppForeground() {}
    }

    /**
     * Stores the context under both names and works out the debug flag. Without an argument the
     * application already held is used.
     */
    @JvmStatic
    @JvmOverloads
    fun init(context: Context? = applicationInstance) {
        if (context == null) return
        appContext = context
        this.context = context
        val app = context.applicationContext
        if (applicationInstance == null && app is Application) {
            applicationInstance = app
        }
        val info = context.applicationInfo
        debugMode = info != null && (info.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        contextListener?.onContextEvent()
    }

    @JvmStatic
    fun onAppForeground() {
        appListener?.onAppForeground()
    }
}
