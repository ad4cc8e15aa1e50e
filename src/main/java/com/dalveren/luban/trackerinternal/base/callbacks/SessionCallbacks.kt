/*
 * Keeps the shared session id across short trips to the background. Going to the background stamps
 * the current time, and returning to the foreground starts a new random session only when there is
 * no id or the stamp is too old. Both updates hold the session manager's lock.
 */
package com.dalveren.luban.trackerinternal.base.callbacks

import android.text.TextUtils
import com.dalveren.luban.trackerinternal.base.manager.TrackerSessionManager
import java.util.UUID

class SessionCallbacks : TrackerLifecycleCallbacks.LifecycleListener {
    override fun onAppInBackground() {
        synchronized(TrackerSessionManager) {
            synchronized(TrackerSessionManager) { TrackerSessionManager.sessionTimestamp = System.currentTimeMillis() }
        }
    }

    override fun onAppInForeground() {
        synchronized(TrackerSessionManager) {
            synchronized(TrackerSessionManager) {
                // restart session or not
                val now = System.currentTimeMillis()
                // Example: backgrounded at 1,000,000 ms and resumed at 2,800,001 ms gives a gap of
                // 1,800,001 ms, which expires the session. A stamp of 0 means no background time
                // is recorded, so the session then expires only when the id is empty.
                val isExpired = TextUtils.isEmpty(TrackerSessionManager.sessionId) ||
                    (
                        TrackerSessionManager.sessionTimestamp != 0L &&
                            // 30 minutes in the background
                            now - TrackerSessionManager.sessionTimestamp > 1800000L
                        )
                if (isExpired) {
                    TrackerSessionManager.updateSessionId(UUID.randomUUID().toString())
                    // Clearing the stamp stops a stale time from expiring the new session on the
                    // next foreground.
                    TrackerSessionManager.sessionTimestamp = 0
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
