/*
 * Tracks whether the app is in the foreground by following activity start and stop callbacks on
 * the Application, and notifies AppForegroundListener instances when that changes. register and
 * unRegister hand the work to ThreadUtils.post or an immediate coroutine dispatcher, chosen by
 * ToggleFlags. They then change the listener set and attach this object to the Application or
 * detach it. onActivityStarted and onActivityStopped feed dispatchVisibility, which keeps the list
 * of started activity names and flips isInForeground. It also publishes a TypeEventHub event,
 * reports launch events through LaunchModuleApi and calls the listeners.
 */
package com.dalveren.luban.common.foreground

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.launch.LaunchEventType
import com.dalveren.luban.api.launch.LaunchModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.model.AppStateType
import com.dalveren.luban.common.observer.TypeEventHub
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.common.utils.lazy.LazyUtils
import com.dalveren.luban.common.utils.thread.ThreadUtils
import com.dalveren.luban.threads.ErrorReporter
import com.dalveren.luban.threads.IoDispatchers
import com.dalveren.luban.threads.LuBanDispatchers
import com.dalveren.luban.threads.MetricsReporter
import com.dalveren.luban.threads.AppCoroutineScopes
import com.dalveren.luban.threads.DispatcherType
import com.dalveren.luban.toggle.FeatureToggles
import com.dalveren.luban.toggle.ToggleFlags
import kotlinx.coroutines.launch

/**
 * tracks whether the app is in the foreground from activity start/stop callbacks
 */
object AppForegroundMgr : ActivityLifecycleListener {

    private const val TAG = "AppForegroundMgr"

    /**
     * Holds one entry for each started activity whose stop hasn't arrived yet. The same class name
     * appears twice when two instances of it are started.
     */
    private val activityNamesLazy = LazyUtils.create {
        mutableListOf<String>()
    }

    /**
     * A set, so registering the same listener twice keeps a single entry, and one unRegister
     * removes it.
     */
    private val listenersLazy = LazyUtils.create {
        mutableSetOf<AppForegroundListener>()
    }

    /** first launch? */
    private var isFirstLaunch = true

    /** have registered Application.activityLifeCircle? */
    var isCallbackRegistered = false

    /** last foreground time **/
    var lastForegroundTime: Long = 0
        private set

    /** last background time **/
    private var lastBackgroundTime: Long = 0

    /** is app in the foreground? */
    var isInForeground = false
        private set

    /**
     * Exposed as mutable, but dispatchVisibility relies on it mirroring started activities, so
     * outside edits change foreground detection.
     */
    val activityNames: MutableList<String> by activityNamesLazy

    val listeners: MutableSet<AppForegroundListener> by listenersLazy

    /**
     * Fills a fresh RunningAppProcessInfo from getMyMemoryState. Lower importance means more
     * visible: IMPORTANCE_FOREGROUND (100) passes and IMPORTANCE_VISIBLE (200) fails. Any
     * exception gives null rather than false.
     */
    fun isAppImportanceForeground(): Boolean? = runCatching {
        val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo().also {
            ActivityManager.getMyMemoryState(it)
        }
        runningAppProcessInfo.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }.getOrElse {
        null
    }

    /** Whether the process runs at foreground importance; null when that can't be read. */
    fun getIsAppForeground(): Boolean? = isAppImportanceForeground()

    /** resolve a module api from the loader, falling back to its registered factory */
    private inline fun <reified T : Any> findModule(): T? {
        // Any loader throwable is swallowed so the registry is tried next.
        val loaded: T? = try {
            SpearLoader.load(T::class.java)
        } catch (e: Throwable) {
            null
        }
        if (loaded != null) return loaded
        // After init, a missing factory or a result that isn't T throws. Before init, absence and
        // factory errors both give null.
        return if (AppContextHolder.isInitialized) {
            SpearRegistry.factories[T::class.java]?.invoke() as? T
                ?: throw RuntimeException(
                    "get ${T::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                )
        } else {
            try {
                SpearRegistry.factories[T::class.java]?.invoke() as? T
            } catch (e: Throwable) {
                null
            }
        }
    }

    /** register a foreground listener */
    fun register(listener: AppForegroundListener) {
        // ToggleFlags.enabled only picks which executor runs registerListenerActual; the work
        // itself is the same.
        if (ToggleFlags.enabled) {
            ThreadUtils.post { registerListenerActual(listener) }
        } else {
            AppCoroutineScopes.appScope.launch(LuBanDispatchers.of(DispatcherType.IMMEDIATE)) {
                registerListenerActual(listener)
            }
        }
    }

    private fun registerListenerActual(listener: AppForegroundListener) {
        LLog.i(TAG, "registerForegroundListener")
        // The listener is added even if no Application is found below. It then receives nothing
        // until a later registration attaches the callbacks.
        listeners.add(listener)
        // the activity lifecycle callbacks are registered on the Application
        val application: Application? = when (val appContext = AppContextHolder.appContext) {
            is Application -> {
                appContext
            }

            else -> {
                // Fallback order: the stored applicationInstance, then the context's
                // applicationContext if it is an Application, otherwise null.
                AppContextHolder.applicationInstance ?: if (appContext?.applicationContext is Application) {
                    AppContextHolder.appContext?.applicationContext as Application
                } else {
                    null
                }
            }
        }

        if (application == null) return

        // The flag stops this object from being added to the Application twice, which would
        // deliver every lifecycle callback twice.
        if (!isCallbackRegistered) {
            application.registerActivityLifecycleCallbacks(this)
            isCallbackRegistered = true
        }
    }

    /** cancel register a foreground listener */
    fun unRegister(listener: AppForegroundListener) {
        if (ToggleFlags.enabled) {
            ThreadUtils.post { unRegisterListenerActual(listener) }
        } else {
            AppCoroutineScopes.appScope.launch(LuBanDispatchers.of(DispatcherType.IMMEDIATE)) {
                unRegisterListenerActual(listener)
            }
        }
    }

    private fun unRegisterListenerActual(listener: AppForegroundListener) {
        LLog.i(TAG, "unRegisterForegroundListener")
        // Removing a listener that was never registered leaves the set unchanged.
        listeners.remove(listener)
        // the activity lifecycle callbacks are unregistered from the Application
        val application: Application? = when (val appContext = AppContextHolder.appContext) {
            is Application -> {
                appContext
            }

            else -> {
                AppContextHolder.applicationInstance ?: if (appContext?.applicationContext is Application) {
                    AppContextHolder.appContext?.applicationContext as Application
                } else {
                    null
                }
            }
        }

        if (application == null) return

        // Callbacks are detached only when the last listener is gone. A later register attaches
        // them again.
        if (listeners.size == 0 && isCallbackRegistered) {
            LLog.d(TAG, "member size is 0")
            application.unregisterActivityLifecycleCallbacks(this)
            isCallbackRegistered = false
        }
    }

    /**
     * Looks up LaunchModuleApi on every call, and a null api skips the report. findModule runs
     * before any launch, so its throw reaches the caller synchronously. With reportLaunchAsync,
     * only reportNow moves to the IO dispatcher.
     */
    fun reportLaunchData(event: Int) {
        val api = findModule<LaunchModuleApi>()
        if (FeatureToggles.reportLaunchAsync) {
            AppCoroutineScopes.appScope.launch(IoDispatchers.io) {
                api?.reportNow(event)
            }
        } else {
            api?.reportNow(event)
        }
    }

    private fun dispatchVisibility(name: String, visible: Boolean, timestampMillis: Long) {
        // The app becomes foreground only when an activity starts while the list is empty; later
        // starts just append their name.
        if (visible) {
            if (activityNames.isEmpty()) {
                isInForeground = true
                TypeEventHub.instance.onTypeEvent(AppStateType.FOREGROUND)
                // isFirstLaunch is cleared only after the report returns, so a throwing report is
                // tried again on the next foreground transition.
                if (isFirstLaunch) {
                    try {
                        reportLaunchData(LaunchEventType.FIRST_FOREGROUND.value)
                        isFirstLaunch = false
                    } catch (ignore: Throwable) {
                    }
                }
                // 30 * 60 * 1000 = 1,800,000 ms. Returning at t=1,800,000 after a background time
                // of t=0 starts a new session, and t=1,799,999 doesn't. lastBackgroundTime starts
                // at 0, so the first foreground passes too unless IS_LAUNCHING is set.
                if (timestampMillis - lastBackgroundTime >= 30 * 60 * 1000 &&
                    !LaunchTimeProvider.IS_LAUNCHING
                ) {
                    LLog.i(TAG, "back return to foreground, start a new session")
                    // The logger is flushed before the new-session report and before the
                    // CustomModuleApi session restart.
                    AppLogger.flush()
                    try {
                        reportLaunchData(LaunchEventType.NEW_SESSION.value)
                    } catch (ignore: Throwable) {
                    }
                    // Unlike the reports above, this call isn't wrapped, so any exception here
                    // propagates to onActivityStarted, which reports it.
                    findModule<CustomModuleApi>()?.startNewSession(true, true)
                }

                // A failing listener is reported and the loop goes on, so one listener can't block
                // the others.
                listeners.forEach {
                    lastForegroundTime = timestampMillis
                    try {
                        it.onForeground(name)
                    } catch (ignore: Throwable) {
                        ErrorReporter.report(ignore)
                    }
                }
            }

            // The name is appended after the emptiness check, which is why only the first started
            // activity takes the foreground path.
            activityNames.add(name)
        } else {
            // Removes one matching occurrence. Stopping a name that was never recorded leaves the
            // list unchanged.
            activityNames.remove(name)

            // no started activities left means the app went to the background
            if (activityNames.isEmpty()) {
                isInForeground = false
                TypeEventHub.instance.onTypeEvent(AppStateType.FOREGROUND)
                if (LLog.isDebug) {
                    LLog.i("MonkeyTest", "current page id is Background")
                }
                // Listeners hear onBackground only when the last recorded activity stops.
                listeners.forEach {
                    lastBackgroundTime = timestampMillis
                    try {
                        it.onBackground(name)
                    } catch (ignore: Throwable) {
                        ErrorReporter.report(ignore)
                    }
                }
            }
        }
    }

    /**
     * Pause and resume are ignored. When activity A opens B, Android starts B before stopping A,
     * so the list never empties in between.
     */
    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    /**
     * The cost metric uses uptimeMillis, while dispatchVisibility gets wall-clock time for the
     * 30-minute comparison. Throwables are reported instead of escaping into the lifecycle
     * dispatch.
     */
    override fun onActivityStarted(activity: Activity) {
        try {
            val start = SystemClock.uptimeMillis()
            val name = activity.javaClass.simpleName
            dispatchVisibility(name, true, System.currentTimeMillis())
            val cost = SystemClock.uptimeMillis() - start
            MetricsReporter.report("AppForegoundMgr.onActivityStarted", true, cost)
        } catch (ex: Throwable) {
            ErrorReporter.report(ex)
        }
    }

    /**
     * Mirrors onActivityStarted: the same timing, and errors are reported rather than rethrown.
     */
    override fun onActivityStopped(activity: Activity) {
        try {
            val start = SystemClock.uptimeMillis()
            val name = activity.javaClass.simpleName
            dispatchVisibility(name, false, System.currentTimeMillis())
            val cost = SystemClock.uptimeMillis() - start
            MetricsReporter.report("AppForegoundMgr.onActivityStopped", true, cost)
        } catch (ex: Throwable) {
            ErrorReporter.report(ex)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super.onActivitySaveInstanceState(activity, outState)
    }
}
