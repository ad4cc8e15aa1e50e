/*
 * Holds FirebaseAction callbacks until onFinish marks start-up work done, then runs each queued
 * one once. Actions given to whenFinished after that point run at once on the caller's thread.
 * whenFinished and onFinish share the pendingListeners monitor and the finished flag, so an action
 * is either queued before the flag flips and then drained, or sees the flag set and runs directly.
 * A launch-config switch, read once, decides whether drained actions run inside or outside that
 * lock.
 */
package com.dalveren.app.util.firebase

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.shopeetask.AlphaLaunchConfig
import com.dalveren.app.startup.ProviderCallback
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

object FirebaseHelper : ProviderCallback {
    private val initProcess = AtomicBoolean(true)
    private val finished = AtomicBoolean(false)
    private val pendingListeners: MutableList<FirebaseAction?> = androidx.appcompat.c.d()

    // 开启后待处理的操作在锁外执行
    private val finishLockOptEnabled by lazy {
        try {
            AlphaLaunchConfig.getInstance(ShopeeApplication.getInstance()).isEnabled("firebase_finish_lock_opt")
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Runs h while holding the lock, so it waits for any drain done under the lock.
     */
    @JvmStatic
    fun whenFinished(h: FirebaseAction) {
        synchronized(pendingListeners) {
            if (finished.get()) {
                h.execute()
            } else {
                pendingListeners.add(h)
            }
        }
    }

    fun onFinish() {
        AppLogger.log("FirebaseHelper:onFinish")
        if (!finished.get()) {
            val execFirebaseActionList = CopyOnWriteArrayList<FirebaseAction?>()
            synchronized(pendingListeners) {
                // Only the caller that flips the flag drains the queue; a racing caller returns
                // here.
                if (!finished.compareAndSet(false, true)) return
                if (isFinishLockOptEnabled()) {
                    execFirebaseActionList.addAll(pendingListeners)
                } else {
                    pendingListeners.forEach { it?.execute() }
                }
                pendingListeners.clear()
            }
            // Reads the same cached value as the check above, so copied actions run here after the
            // lock is released and can overlap later whenFinished calls.
            if (isFinishLockOptEnabled()) {
                execFirebaseActionList.forEach {
                    it?.execute()
                }
                execFirebaseActionList.clear()
            }
        }
    }

    /** Whether this process runs the Firebase start-up work ahead of time (on unless turned off). */
    @JvmStatic
    fun isPreloadEnabled(): Boolean = initProcess.get()

    @JvmStatic
    fun isFinished(): Boolean {
        return finished.get()
    }

    fun isFinishLockOptEnabled(): Boolean {
        return finishLockOptEnabled
    }
}
