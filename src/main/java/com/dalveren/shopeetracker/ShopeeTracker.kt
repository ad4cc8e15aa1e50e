package com.dalveren.shopeetracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingv3.model.UserActionV3 as AppUserActionV3
import com.dalveren.shopeetracker.bimodel.TrackingMeta
import com.dalveren.shopeetracker.config.ConfigManager
import com.dalveren.shopeetracker.eventhandler.EventStore
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.manager.SessionManager
import com.dalveren.shopeetracker.model.UserActionV3
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.shopeetracker.utils.LoggerHandler
import me.lwn.library.globalcontext.GlobalContext

/**
 * The tracker: app-wide settings read when records are built, and the foreground state, which
 * sends the kept records when the app goes to the background. The tracking and config URLs come
 * from the system properties "shopeetracker.url" and "shopeetracker.config.url" (a setting, empty
 * by default: then nothing is sent).
 */
class ShopeeTracker private constructor() {
    @Volatile
    var handler: LoggerHandler? = null

    @Volatile
    var configInstance: ShopeeTrackerConfigInterface? = null

    @Volatile
    var trackingUrl: String = System.getProperty("shopeetracker.url", "") ?: ""

    @Volatile
    var configUrl: String = System.getProperty("shopeetracker.config.url", "") ?: ""

    @Volatile
    var isForeground: Boolean = false
        private set

    private var startedActivities = 0

    @Volatile
    private var metaFunction: Function0<*>? = null

    private val defaultMeta = TrackingMeta()

    val sessionId: String
        get() = SessionManager.sessionId

    /** The meta of the current supplier, or a blank one before any is set. */
    val trackingMeta: TrackingMeta
        get() = metaFunction?.invoke() as? TrackingMeta ?: defaultMeta

    /** [function] gives the meta each time a record is built (a result that is not a TrackingMeta counts as none). */
    fun setTrackingMetaFunction(function: Function0<*>) {
        metaFunction = function
    }

    private val lifecycle = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            startedActivities++
            isForeground = true
        }

        override fun onActivityStopped(activity: Activity) {
            if (startedActivities > 0) startedActivities--
            if (startedActivities == 0 && isForeground) {
                isForeground = false
                ExecutorsManager.getDataService().execute { ExecutorsManager.getNetworkService().execute { EventStore.flushAll() } }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /** The start-up work: applies the kept config and sends what earlier runs left. */
    private fun start() {
        ConfigManager.loadConfig()
        EventStore.flushAll()
    }

    companion object {
        @Volatile
        private var instance: ShopeeTracker? = null

        @Volatile
        private var initialized = false

        /** The tracker; made on first use, so settings can be given before [initialize]. */
        @JvmStatic
        fun getInstance(): ShopeeTracker =
            instance ?: synchronized(this) { instance ?: ShopeeTracker().also { instance = it } }

        @JvmStatic
        fun isInitialized(): Boolean = initialized

        /**
         * Starts the tracker once: follows the app's activities, takes the app's v3 events as
         * records, and runs the start-up work on the data thread. Later calls do nothing.
         */
        @JvmStatic
        fun initialize() {
            val tracker: ShopeeTracker
            synchronized(this) {
                if (initialized) return
                tracker = getInstance()
                initialized = true
            }
            // On the main thread, where the screens start and stop: the tracker starts after home has started, so it
            // takes the app's count of started screens as it is then and follows it from there.
            Handler(Looper.getMainLooper()).post {
                try {
                    GlobalContext.getContext().registerActivityLifecycleCallbacks(tracker.lifecycle)
                    tracker.startedActivities = ShopeeApplication.getInstance().appComponent?.appLifeCycleManager()?.startedActivityCount ?: 0
                    tracker.isForeground = tracker.startedActivities > 0
                } catch (e: Exception) {
                    Logger.debug(e)
                }
            }
            AppUserActionV3.sinks.add { event -> UserActionV3.create(GsonUtils.toJson(event, false)).log() }
            ExecutorsManager.getDataService().execute { executeTask(tracker) }
        }

        /** Runs the tracker's start-up work on the calling thread. */
        @JvmStatic
        fun executeTask(tracker: ShopeeTracker) {
            try {
                tracker.start()
            } catch (t: Throwable) {
                Logger.error(t)
            }
        }
    }
}
