/*
 * Wraps one content provider class so that it is created and attached at most once, either on the
 * calling thread or on a new thread. initialize instantiates the class by name, then attachInfo
 * starts the provider. logStart runs before the attach and notifyTasks after it, and both act on
 * any FirebaseHelper initializers listed for this name in ProviderConfig.firebaseProviders. The
 * holder's monitor guards initialize, logStart and notifyTasks, and findProvider reads provider
 * under the same lock.
 */
package com.dalveren.app.startup

import android.content.ContentProvider
import android.content.Context
import android.content.pm.ProviderInfo
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.firebase.crashlytics.AppCrashlytics
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.util.firebase.FirebaseHelper
import com.dalveren.app.asm.fix.androidx.AndroidxFixer
import java.util.concurrent.atomic.AtomicBoolean

class ProviderHolder(
    val authority: String,
    val context: Context?,
    val providerInfo: ProviderInfo,
    val isAsync: Boolean) {

    /**
     * Set on the first initialize call and never reset, so a failed instantiation is not retried
     * and provider stays null.
     */
    val initialized = AtomicBoolean(false)

    val threadName = "asyncProviderThread"

    /**
     * Volatile because it is read from the async thread and by findProvider.
     */
    @Volatile
    var provider: ContentProvider? = null

    /**
     * Touches AppCrashlytics once per FirebaseHelper initializer before the provider is attached,
     * so this runs ahead of the provider's onCreate; errors are reported, not thrown.
     */
    @Synchronized
    fun logStart() {
        try {
            AppLogger.logTagged("InitialProvider", "on start: $authority")
            ProviderConfig.firebaseProviders[authority]?.run {
                if (this.isNotEmpty()) {
                    for (initializer in this) {
                        if (initializer is FirebaseHelper) {
                            AppLogger.log("FirebaseHelper:onStart")
                            // set up Crashlytics on start
                            AppCrashlytics.getInstance()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            LuBanMgr.getNonFatalTracker().reportException(t)
        }
    }

    /**
     * Calls onFinish on the FirebaseHelper initializers after attachInfo; in the async case it
     * runs on the holder's thread and first waits for the holder's lock.
     */
    @Synchronized
    fun notifyTasks() {
        try {
            ProviderConfig.firebaseProviders[authority]?.run {
                if (this.isNotEmpty()) {
                    for (initializer in this) {
                        if (initializer is FirebaseHelper) {
                            initializer.onFinish()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            LuBanMgr.getNonFatalTracker().reportException(t)
        }
    }

    /**
     * 1. create provider instance.
     * 2. attach info, which calls the provider's onCreate() callback, on a sub thread if async.
     */
    @Synchronized
    fun initialize() {
        // getAndSet lets only the first caller past this point; the lock already serializes
        // callers, so any later call returns at once.
        if (initialized.getAndSet(true)) {
            return
        }
        logStart()
        if (provider == null) {
            try {
                // The authority field holds a class name here, and that class must have a
                // no-argument constructor. Any failure is reported and leaves provider null, so
                // attachInfo is skipped but notifyTasks still runs.
                val contentProviderClass = Class.forName(authority)
                provider = contentProviderClass.getDeclaredConstructor().newInstance() as ContentProvider
            } catch (t: Throwable) {
                LuBanMgr.getNonFatalTracker().reportException(t)
                provider = null
            }
        }

        val runnable = {
            provider?.attachInfo(context, providerInfo)
            notifyTasks()
        }
        // In the async case the new thread is started and initialize returns before attachInfo
        // finishes; a failure in AndroidxFixer is reported, but the thread still starts. In the
        // sync case, attach and notify run here with their errors reported.
        if (isAsync) {
            val targetThread = Thread(runnable, threadName)
            try {
                if (AndroidxFixer.shouldFix()) {
                    AndroidxFixer.fix(targetThread)
                }
            } catch (t: Throwable) {
                LuBanMgr.getNonFatalTracker().reportException(t)
            }
            targetThread.start()
        } else {
            try {
                provider?.attachInfo(context, providerInfo)
                notifyTasks()
            } catch (t: Throwable) {
                LuBanMgr.getNonFatalTracker().reportException(t)
            }
        }
    }
}
