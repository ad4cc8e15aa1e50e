package com.dalveren.luban.trackerinternal.base.callbacks

import android.text.TextUtils
import com.dalveren.luban.trackerinternal.base.manager.SessionManager2
import java.util.UUID

class SessionCallbacks : TrackerLifecycleCallbacks.LifecycleListener {
    override fun onAppInBackground() {
        synchronized(SessionManager2) {
            // Marks when the app went to the background; onAppInForeground measures against it.
            synchronized(SessionManager2) { SessionManager2.sessionTimestamp = System.currentTimeMillis() }
        }
    }

    override fun onAppInForeground() {
        synchronized(SessionManager2) {
            synchronized(SessionManager2) {
                // restart session or not
                val now = System.currentTimeMillis()
                // A new session starts when there is no id, or after more than 30 minutes
                // (1,800,000 ms) in the background. A timestamp of 0 never expires by time.
                val isExpired = TextUtils.isEmpty(SessionManager2.sessionId) ||
                    (
                        SessionManager2.sessionTimestamp != 0L &&
                            // 30 minutes in the background
                            now - SessionManager2.sessionTimestamp > 1800000L
                        )
                if (isExpired) {
                    SessionManager2.updateSessionId(UUID.randomUUID().toString())
                    // Reset to 0 so a later foreground without a background step does not expire
                    // again.
                    SessionManager2.sessionTimestamp = 0
                }
            }
        }
    }

    override fun onActivityCreated2() {
    }

    override fun onActivityStarted2() {
    }

    override fun onActivityResumed2() {
    }

    override fun onActivityPaused2() {
    }

    override fun onActivityStopped2() {
    }

    override fun onActivityDestroyed2() {
    }
}
