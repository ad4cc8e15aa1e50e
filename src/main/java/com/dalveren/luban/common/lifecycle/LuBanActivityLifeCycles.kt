/*
 * Fans Android activity lifecycle events out to a list of LifecycleListener objects and times
 * them, reporting durations through MetricsReporter. The first register call installs one event
 * source. On Android Q and later, when an application instance is available, it registers
 * ActivityCallbacks, whose pre/post callbacks call this object's dispatch methods. Otherwise it
 * reflectively replaces ActivityThread's mInstrumentation with an InstrumentationHook that is
 * handed this object. Each dispatch method walks the listeners in registration order, catching
 * each listener's failure separately so one throwing listener does not stop the rest.
 */
package com.dalveren.luban.common.lifecycle

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import com.dalveren.luban.base.reflect.ReflectUtil
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.threads.MetricsReporter
import com.dalveren.monitor.trace.TraceLogger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements LifecycleListener itself so it can be passed as the single target of
 * InstrumentationHook, which then reaches every registered listener through these dispatch
 * methods.
 */
object LuBanActivityLifeCycles : LifecycleListener {
    /**
     * Plain ArrayList: register appends to it and every dispatch method iterates it.
     */
    private val listeners = ArrayList<LifecycleListener>()
    private val activityCallbacks = ActivityCallbacks()
    /**
     * True means the event source has not been installed yet; the first register flips it to
     * false, so installation runs at most once.
     */
    private val registered = AtomicBoolean(true)
    /**
     * Set only on the reflection path, and only when the current Instrumentation is not already an
     * InstrumentationHook; it stays null when the callback path is taken.
     */
    var instrumentationHook: InstrumentationHook? = null

    /**
     * Appends on every call, so a listener registered twice receives each event twice; listeners
     * added after installation still receive later events.
     */
    fun register(lifecycle: LifecycleListener) {
        listeners.add(lifecycle)
        // compareAndSet succeeds for exactly one caller, even when several threads call register
        // concurrently.
        if (registered.compareAndSet(true, false)) {
            // Activity pre/post lifecycle callbacks exist only from API 29 (Q). Below Q, or when
            // no application instance is held, application is null and the Instrumentation path
            // runs instead.
            val application = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) AppContextHolder.applicationInstance else null
            if (application != null) {
                application.registerActivityLifecycleCallbacks(activityCallbacks)
            } else {
                // No pre/post callbacks available: replace ActivityThread's Instrumentation with a hook instead
                val mInstrumentationD = InstrumentationHook::class.java
                // Looks up the framework ActivityThread class by name so that its mInstrumentation
                // field can be read and written.
                val mActivityThreadC = Class.forName("android.app.ActivityThread")
                val mActivityThread = ReflectUtil.getInstance(mActivityThreadC)
                // The current Instrumentation, which the hook wraps, so the existing
                // instrumentation behaviour is still available to it.
                val mInstrumentation = ReflectUtil.getFieldValue(mActivityThreadC, "mInstrumentation", mActivityThread) as Instrumentation?
                if (!mInstrumentationD.isInstance(mInstrumentation)) {
                    // The isInstance check skips wrapping when the field already holds an
                    // InstrumentationHook, which avoids nesting one hook inside another.
                    instrumentationHook = InstrumentationHook(this, mInstrumentation)
                    // Writes the hook back into the same ActivityThread instance it was read from.
                    ReflectUtil.setFieldValue(mActivityThreadC, "mInstrumentation", mActivityThread, instrumentationHook)
                }
            }
        }
    }

    /**
     * Only this dispatch receives savedInstanceState; the pre/post created dispatches forward the
     * activity alone.
     */
    override fun dispatchCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The outer runCatching catches failures of the iteration itself, for example the
        // ArrayList iterator throwing ConcurrentModificationException if listeners changes during
        // forEach.
        runCatching {
            listeners.forEach {
                runCatching {
                    it.dispatchCreated(activity, savedInstanceState)
                }.onFailure {
                    // The failure's message is read and then discarded: the exception is neither
                    // rethrown nor logged, and the loop moves on to the next listener.
                    it.message
                }
            }
        }
    }

    /**
     * Follows the same pattern as dispatchCreated: each listener is called in order, and its
     * failure is caught and dropped.
     */
    override fun dispatchPostCreated(activity: Activity) {
        runCatching {
            listeners.forEach {
                runCatching {
                    it.dispatchPostCreated(activity)
                }.onFailure {
                    it.message
                }
            }
        }
    }

    /**
     * The only dispatch that times each listener separately. A listener of class Foo that takes 3
     * ms reports "LuBanActivityLifeCycles.beforeOnCreate#Foo" with a value of 3.
     */
    override fun dispatchPreCreated(activity: Activity) {
        runCatching {
            listeners.forEach {
                runCatching {
                    val t1 = SystemClock.uptimeMillis()
                    it.dispatchPreCreated(activity)
                    val t2 = SystemClock.uptimeMillis()
                    // Reached only when the listener returns normally, because an exception skips
                    // straight to onFailure and no duration is reported.
                    MetricsReporter.reportDuration("LuBanActivityLifeCycles.beforeOnCreate#${it.javaClass.simpleName}", true, t2 - t1)
                }.onFailure {
                    it.message
                }
            }
        }
    }

    override fun dispatchPreStarted(activity: Activity) {
        runCatching {
            listeners.forEach {
                runCatching {
                    it.dispatchPreStarted(activity)
                }.onFailure {
                    it.message
                }
            }
        }
    }

    override fun dispatchPostStarted(activity: Activity) {
        runCatching {
            listeners.forEach {
                runCatching {
                    it.dispatchPostStarted(activity)
                }.onFailure {
                    it.message
                }
            }
        }
    }

    override fun dispatchPreResumed(activity: Activity) {
        runCatching {
            listeners.forEach {
                runCatching {
                    it.dispatchPreResumed(activity)
                }.onFailure {
                    it.message
                }
            }
        }
    }

    override fun dispatchPostResumed(activity: Activity) {
        runCatching {
            listeners.forEach {
                runCatching {
                    it.dispatchPostResumed(activity)
                }.onFailure {
                    it.message
                }
            }
        }
    }

    override fun dispatchPrePaused(activity: Activity) {
        runCatching {
            listeners.forEach {
                runCatching {
                    it.dispatchPrePaused(activity)
                }.onFailure {
                    it.message
                }
            }
        }
    }

    override fun dispatchPostPaused(activity: Activity) {
        runCatching {
            listeners.forEach {
                runCatching {
                    it.dispatchPostPaused(activity)
                }.onFailure {
                    it.message
                }
            }
        }
    }

    override fun dispatchPreStopped(activity: Activity) {
        runCatching {
            listeners.forEach {
                runCatching {
                    it.dispatchPreStopped(activity)
                }.onFailure {
                    it.message
                }
            }
        }
    }

    override fun dispatchPostStopped(activity: Activity) {
        runCatching {
            listeners.forEach {
                runCatching {
                    it.dispatchPostStopped(activity)
                }.onFailure {
                    it.message
                }
            }
        }
    }

    override fun dispatchPreDestroyed(activity: Activity) {
        runCatching {
            listeners.forEach {
                runCatching {
                    it.dispatchPreDestroyed(activity)
                }.onFailure {
                    it.message
                }
            }
        }
    }

    /**
     * The last dispatch in an activity's life; after it the activity receives no further events
     * from this object.
     */
    override fun dispatchPostDestroyed(activity: Activity) {
        runCatching {
            listeners.forEach {
                runCatching {
                    it.dispatchPostDestroyed(activity)
                }.onFailure {
                    it.message
                }
            }
        }
    }

    /**
     * Used only on the callback path. Each pre/post callback forwards to the matching dispatch and
     * reports the total time spent in all listeners. The plain callbacks either emit trace markers
     * or do nothing.
     */
    internal class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Measures the whole dispatch with uptimeMillis, which is monotonic. With t1 = 1000
            // and t2 = 1012, a duration of 12 is reported.
            val t1 = SystemClock.uptimeMillis()
            dispatchPreCreated(activity)
            val t2 = SystemClock.uptimeMillis()
            MetricsReporter.reportDuration("LubanActivityLifecycle.onActivityPreCreated", true, t2 - t1)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // The trace span brackets both the dispatch and the metric report, so the traced time
            // slightly exceeds the reported duration.
            TraceLogger.begin("onActivityCreated", "com/dalveren/luban/common/lifecycle/LuBanActivityLifeCycles${'$'}activityLifecycleCallbacks${'$'}1", "lifecycle")
            val t1 = SystemClock.uptimeMillis()
            dispatchCreated(activity, savedInstanceState)
            val t2 = SystemClock.uptimeMillis()

            MetricsReporter.reportDuration("LuBanActivityLifeCycles.onActivityCreated", true, t2 - t1)
            TraceLogger.end("onActivityCreated", "com/dalveren/luban/common/lifecycle/LuBanActivityLifeCycles${'$'}activityLifecycleCallbacks${'$'}1", "lifecycle")
        }

        /**
         * The bundle is available here but is not forwarded, because dispatchPostCreated takes
         * only the activity.
         */
        override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
            val t1 = SystemClock.uptimeMillis()
            dispatchPostCreated(activity)
            val t2 = SystemClock.uptimeMillis()
            MetricsReporter.reportDuration("LubanActivityLifecycle.onActivityPostCreated", true, t2 - t1)
        }

        override fun onActivityPreStarted(activity: Activity) {
            val t1 = SystemClock.uptimeMillis()
            dispatchPreStarted(activity)
            val t2 = SystemClock.uptimeMillis()
            MetricsReporter.reportDuration("LubanActivityLifecycle.onActivityPreStarted", true, t2 - t1)
        }

        /**
         * Begin and end are emitted back to back with nothing between them, marking the moment of
         * the event without dispatching to listeners.
         */
        override fun onActivityStarted(activity: Activity) {
            TraceLogger.begin("onActivityStarted", "com/dalveren/luban/common/lifecycle/LuBanActivityLifeCycles${'$'}activityLifecycleCallbacks${'$'}1", "lifecycle")
            TraceLogger.end("onActivityStarted", "com/dalveren/luban/common/lifecycle/LuBanActivityLifeCycles${'$'}activityLifecycleCallbacks${'$'}1", "lifecycle")
        }

        override fun onActivityPostStarted(activity: Activity) {
            val t1 = SystemClock.uptimeMillis()
            dispatchPostStarted(activity)
            val t2 = SystemClock.uptimeMillis()
            MetricsReporter.reportDuration("LuBanActivityLifeCycles.onActivityPostStarted", true, t2 - t1)
        }

        override fun onActivityPreResumed(activity: Activity) {
            val t1 = SystemClock.uptimeMillis()
            dispatchPreResumed(activity)
            val t2 = SystemClock.uptimeMillis()
            MetricsReporter.reportDuration("LuBanActivityLifeCycles.onActivityPreResumed", true, t2 - t1)
        }

        /**
         * Same zero-length trace marker as onActivityStarted; listeners learn of the resume only
         * through the pre/post resumed dispatches.
         */
        override fun onActivityResumed(activity: Activity) {
            TraceLogger.begin("onActivityResumed", "com/dalveren/luban/common/lifecycle/LuBanActivityLifeCycles${'$'}activityLifecycleCallbacks${'$'}1", "lifecycle")
            TraceLogger.end("onActivityResumed", "com/dalveren/luban/common/lifecycle/LuBanActivityLifeCycles${'$'}activityLifecycleCallbacks${'$'}1", "lifecycle")
        }

        override fun onActivityPostResumed(activity: Activity) {
            val t1 = SystemClock.uptimeMillis()
            dispatchPostResumed(activity)
            val t2 = SystemClock.uptimeMillis()
            MetricsReporter.reportDuration("LuBanActivityLifeCycles.onActivityPostResumed", true, t2 - t1)
        }

        override fun onActivityPrePaused(activity: Activity) {
            val t1 = SystemClock.uptimeMillis()
            dispatchPrePaused(activity)
            val t2 = SystemClock.uptimeMillis()
            MetricsReporter.reportDuration("LuBanActivityLifeCycles.onActivityPrePaused", true, t2 - t1)
        }

        /**
         * Intentionally empty: for pause, listeners receive only the pre and post events.
         */
        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityPostPaused(activity: Activity) {
            val t1 = SystemClock.uptimeMillis()
            dispatchPostPaused(activity)
            val t2 = SystemClock.uptimeMillis()
            MetricsReporter.reportDuration("LuBanActivityLifeCycles.onActivityPostPaused", true, t2 - t1)
        }

        override fun onActivityPreStopped(activity: Activity) {
            val t1 = SystemClock.uptimeMillis()
            dispatchPreStopped(activity)
            val t2 = SystemClock.uptimeMillis()
            MetricsReporter.reportDuration("LuBanActivityLifeCycles.onActivityPreStopped", true, t2 - t1)
        }

        /**
         * Empty like onActivityPaused; stop reaches listeners only through dispatchPreStopped and
         * dispatchPostStopped.
         */
        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityPostStopped(activity: Activity) {
            val t1 = SystemClock.uptimeMillis()
            dispatchPostStopped(activity)
            val t2 = SystemClock.uptimeMillis()
            MetricsReporter.reportDuration("LuBanActivityLifeCycles.onActivityPostStopped", true, t2 - t1)
        }

        /**
         * Nothing is forwarded for state saving, because LifecycleListener has no matching
         * dispatch among those used here.
         */
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityPreDestroyed(activity: Activity) {
            val t1 = SystemClock.uptimeMillis()
            dispatchPreDestroyed(activity)
            val t2 = SystemClock.uptimeMillis()
            MetricsReporter.reportDuration("LuBanActivityLifeCycles.onActivityPreDestroyed", true, t2 - t1)
        }

        /**
         * Empty; destruction reaches listeners only as pre and post events.
         */
        override fun onActivityDestroyed(activity: Activity) {
        }

        /**
         * The timing covers every listener's dispatchPostDestroyed, including listeners that
         * throw, because their exceptions are caught inside the dispatch.
         */
        override fun onActivityPostDestroyed(activity: Activity) {
            val t1 = SystemClock.uptimeMillis()
            dispatchPostDestroyed(activity)
            val t2 = SystemClock.uptimeMillis()
            MetricsReporter.reportDuration("LuBanActivityLifeCycles.onActivityPostDestroyed", true, t2 - t1)
        }
    }
}
