/*
 * Bound service that hands out the binder of a SyncAuthenticator, created on the first bind with
 * this service as its context and reused afterwards. onCreate and onBind are bracketed by
 * TraceLogger enter and exit calls.
 */
package com.dalveren.phoenix.account

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.ixtefen.reactpush.util.LogUtils
import com.dalveren.monitor.trace.TraceLogger

class SyncAuthenticatorService : Service() {

    /**
     * Creation waits until the first bind, when the service is already attached to its context.
     */
    private val authenticatorLazy = lazy { SyncAuthenticator(this) }

    override fun onCreate() {
        TraceLogger.enter("onCreate", "com/dalveren/phoenix/account/SyncAuthenticatorService", "service")
        super.onCreate()
        if (LogUtils.isDebug) {
            // debug-only message; the formatted text is not used further
            String.format("SyncAuthenticatorService onCreate")
        }
        TraceLogger.exit("onCreate", "com/dalveren/phoenix/account/SyncAuthenticatorService", "service")
    }

    override fun onBind(intent: Intent): IBinder {
        TraceLogger.enter("onBind", "com/dalveren/phoenix/account/SyncAuthenticatorService", "service")
        // The first call here constructs the authenticator; every bind returns the same binder.
        val iBinder = authenticatorLazy.value.iBinder
        TraceLogger.exit("onBind", "com/dalveren/phoenix/account/SyncAuthenticatorService", "service")
        return iBinder
    }
}
