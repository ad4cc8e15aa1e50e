/*
 * Bound service that hands the system the binder of a SyncAdapter. The adapter is created on the
 * first bind with the application context, and later binds reuse it. onCreate and onBind are
 * bracketed by TraceLogger enter and exit calls.
 */
package com.dalveren.phoenix.account

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.ixtefen.reactpush.util.LogUtils
import com.dalveren.monitor.trace.TraceLogger

class SyncAccountService : Service() {

    /**
     * Kotlin's default lazy is synchronized, so concurrent binds still create only one adapter. It
     * is not built until applicationContext is available.
     */
    private val syncAdapterLazy = lazy { SyncAdapter(applicationContext) }

    override fun onCreate() {
        TraceLogger.enter("onCreate", "com/dalveren/phoenix/account/SyncAccountService", "service")
        super.onCreate()
        if (LogUtils.isDebug) {
            // debug-only message; the formatted text is not used further
            String.format("SyncAccountService onCreate")
        }
        TraceLogger.exit("onCreate", "com/dalveren/phoenix/account/SyncAccountService", "service")
    }

    override fun onBind(intent: Intent): IBinder? {
        TraceLogger.enter("onBind", "com/dalveren/phoenix/account/SyncAccountService", "service")
        // The first call here constructs the adapter.
        val syncAdapterBinder = syncAdapterLazy.value.syncAdapterBinder
        TraceLogger.exit("onBind", "com/dalveren/phoenix/account/SyncAccountService", "service")
        return syncAdapterBinder
    }
}
