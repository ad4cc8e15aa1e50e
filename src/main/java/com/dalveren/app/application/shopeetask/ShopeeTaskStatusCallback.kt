/*
 * Collects launch-phase state from the home screen and turns an uploaded startup record into LuBan
 * reports. Construction subscribes an event subscriber and registers activity lifecycle callbacks
 * that write into the public fields here. The inner listeners, attached to home views, stamp
 * first-layout and first-draw marks on the main thread. When a record is uploaded, onTaskUpload
 * builds the report data off the main thread and passes it to LaunchReportConsumer. It does so at
 * once, or, when performance logging is enabled, only when PerfLogManager later invokes the stored
 * upload scheduler.
 */
package com.dalveren.app.application.shopeetask

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import apm.launch.HomepageLaunchInfo
import com.google.gson.JsonObject
import com.dalveren.alpha.alphastart.AlphaManager
import com.dalveren.alpha.alphastart.aspect.AspectRecorder
import com.dalveren.alpha.alphastart.task.TaskRecordManager
import com.dalveren.app.application.launch.LaunchStatsCache
import com.dalveren.app.application.shopeetask.timing.LaunchTimeTicker
import com.dalveren.app.ui.home.native_home.monitor.LaunchLifeCallback
import com.dalveren.app.util.performance.PerfLogManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * Implements [TaskRecordManager.TaskUploadListener] to collect timing data and forward to LuBan.
 */
class ShopeeTaskStatusCallback(
    application: Application,
    val timing: LaunchTimeTicker
) : TaskRecordManager.TaskUploadListener {

    companion object {
        const val LAUNCH_DATA_VERSION = 19
        const val LAUNCH_DATA_VERSION_MAX = 22
    }

    var startupDuration: Double = 0.0
    var launchEnded: Boolean = false
    var isHomeShown: Boolean = false
    var layoutDuration: Double = 0.0
    var drawDuration: Double = 0.0
    val eventSubscriber: LaunchEventSubscriber = LaunchEventSubscriber(this)
    var localImageTime: Double = -1.0
    var remoteImageTime: Double = -1.0
    var templateTime: Double = -1.0
    var firstInteractPage: String = ""
    var lastInteractPage: String = ""
    var interactType: String = ""
    /**
     * Stays -1 until DrawListener's first onDraw; DelayedTimestampRunnable then stamps
     * firstDrawDoneTime right after, using the same clock.
     */
    var firstDrawTime: Long = -1
    var firstDrawDoneTime: Long = -1
    var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Volatile so a write from one thread is seen by reads on another.
     */
    @Volatile
    var launchTimeSpan: String = "-1"
    var interactTimeSpan: String = "-1"
    var touchFlag: String = "n"
    var refreshFlag: String = "n"

    // Launch-phase values that LaunchEventSubscriber copies from the UI bus; -1 and null mean
    // "not reported".
    @JvmField
    var imageCollectFinished: Boolean = false
    @JvmField
    var cacheTemplateIncludeDd: String? = null
    @JvmField
    var remoteTemplateIncludeDd: String? = null
    @JvmField
    var touchValue: Double = -1.0
    @JvmField
    var scrollValue: Double = -1.0
    @JvmField
    var localTemplateResponse: String? = null
    @JvmField
    var remoteTemplateResponse: String? = null
    @JvmField
    var imageFailReason: String? = null
    @JvmField
    var imageRefreshValue: Double = -1.0
    @JvmField
    var ddFirstScreenCache: Double = -1.0
    @JvmField
    var ddFirstScreen: Double = -1.0
    @JvmField
    var launchWithCache: Boolean = false
    @JvmField
    var nativeHomeCacheState: Double = -1.0

    /**
     * Each instance subscribes and registers here, so every instance created adds its own
     * subscription and lifecycle callbacks.
     */
    init {
        eventSubscriber.subscribe()
        application.registerActivityLifecycleCallbacks(LaunchActivityCallbacks(this))
    }

    @SuppressLint("CheckResult")
    override fun onTaskUpload(record: JsonObject, extraInfo: JsonObject) {
        // Collection stops as soon as a record arrives, and a record without a store object is
        // dropped without any report.
        LaunchStatsCache.collecting = false
        val store = record.getAsJsonObject("store") ?: return
        val trimMemoryFlag = Ref.BooleanRef()
        // The callable runs on an io thread and its result is delivered on the main thread. It
        // receives trimMemoryFlag, the same Ref the report consumer reads later.
        val mainSchedulerSource = Observable.fromCallable(
            com.google.firebase.messaging.g0(this, store, record, extraInfo, trimMemoryFlag, 1)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val consumer = LaunchReportConsumer(extraInfo, store, trimMemoryFlag, this)
        // With performance logging off, the report goes out as soon as the callable finishes.
        if (!PerfLogManager.isRecordEnabled()) {
            mainSchedulerSource.subscribe(consumer)
            return
        }
        val resultHolder = Ref.ObjectRef<Pair<List<String>, List<Double>>>()
        val prefObserver = PerformanceFlagConsumer(resultHolder, store)
        // With logging on, the first result goes only to PerformanceFlagConsumer, which fills
        // resultHolder. The LuBan report waits for the scheduler set next: its callable reads that
        // holder, and its doFinally calls onUploaded after either success or error.
        mainSchedulerSource.subscribe(prefObserver)
        // the report is deferred until the scheduler is invoked
        PerfLogManager.uploadScheduler = { onUploaded ->
            @Suppress("UNCHECKED_CAST")
            val source = Observable.fromCallable(
                com.google.firebase.heartbeatinfo.c(resultHolder, 1)
            )
                .map { it as Pair<List<String>, List<Double>> }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            source.doFinally { onUploaded() }
                .subscribe(consumer)
        }
    }

    /**
     * Pick the maximum value, or -1 when either value is null.
     */
    fun pickMax(first: Long?, second: Long?): Long {
        // Returns -1 when either input is null and the larger value otherwise; for example, (3, 7)
        // gives 7 and (5, null) gives -1. Equal values return the second.
        if (first == null || second == null) {
            return -1L
        }
        return if (first > second) first else second
    }

    /**
     * The user acted before the launch ended (type "2": left the home tab); the first such act
     * sets the interaction type.
     */
    fun notifyUserInteracted(type: String) {
        // Only the first type set before the launch ends sticks, because a non-empty interactType
        // blocks later calls.
        if (!launchEnded && interactType.isEmpty()) {
            interactType = type
        }
    }

    /**
     * Update state when the user interacts with the page.
     */
    fun setUserInteract(page: String) {
        // Before the launch ends, each call sets interactType to "3", replacing any type set by
        // notifyUserInteracted, and records the page as firstInteractPage.
        if (!launchEnded) {
            firstInteractPage = page
            interactType = "3"
            // Creates the shared LaunchLifeCallback under a class lock when it is absent, checking
            // again inside the lock.
            if (LaunchLifeCallback.instance == null) {
                synchronized(LaunchLifeCallback::class) {
                    if (LaunchLifeCallback.instance == null) {
                        LaunchLifeCallback.instance = LaunchLifeCallback()
                    }
                }
            }
            LaunchLifeCallback.instance!!.buildComponents(4)
            AspectRecorder.markEnd(
                "User_Interact_Duration",
                "com/dalveren/app/application/shopeetask/ShopeeTaskStatusCallBack#setUserInteract"
            )
        }
        // lastInteractPage is updated on every call, even after the launch ends.
        lastInteractPage = page
        val ticker = timing
        // Resets the ticker: the count goes back to 0, and the timer is cancelled, purged and
        // dropped so no further scheduled ticks run.
        ticker.tickCount = 0
        ticker.timer?.cancel()
        ticker.timer?.purge()
        ticker.timer = null
    }

    inner class GlobalLayoutListener(
        var view: View?,
        var handler: Handler?
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        var isFirstLayout: Boolean = true

        override fun onGlobalLayout() {
            // Only the first global layout is measured; later layout passes do nothing.
            if (isFirstLayout) {
                isFirstLayout = false
                if (HomepageLaunchInfo.instance == null) {
                    HomepageLaunchInfo.instance = HomepageLaunchInfo()
                }
                AspectRecorder.markEnd(
                    "home_first_frame_layout",
                    "com/dalveren/app/apm/launch/HomepageLaunchInfo#onFirstLayoutEnd"
                )
                if (HomepageLaunchInfo.instance == null) {
                    HomepageLaunchInfo.instance = HomepageLaunchInfo()
                }
                AspectRecorder.markStart(
                    "Home_First_Layout_Runnable",
                    "com/dalveren/app/apm/launch/HomepageLaunchInfo#onFirstLayoutRunnableStart"
                )
                // The posted runnable ends its mark once the messages queued ahead of it have run.
                // An idle handler then marks when the queue goes idle, and returning false removes
                // it after one call. With a null handler, neither later mark is made.
                handler?.post {
                    if (HomepageLaunchInfo.instance == null) {
                        HomepageLaunchInfo.instance = HomepageLaunchInfo()
                    }
                    AspectRecorder.markEnd(
                        "Home_First_Layout_Runnable",
                        "com/dalveren/app/apm/launch/HomepageLaunchInfo#onFirstLayoutRunnableEnd"
                    )
                    if (HomepageLaunchInfo.instance == null) {
                        HomepageLaunchInfo.instance = HomepageLaunchInfo()
                    }
                    AspectRecorder.markStart(
                        "Home_First_Layout_IDLE_Runnable",
                        "com/dalveren/app/apm/launch/HomepageLaunchInfo#onFirstLayoutIDLERunnableStart"
                    )
                    Looper.myQueue().addIdleHandler {
                        if (HomepageLaunchInfo.instance == null) {
                            HomepageLaunchInfo.instance = HomepageLaunchInfo()
                        }
                        AspectRecorder.markEnd(
                            "Home_First_Layout_IDLE_Runnable",
                            "com/dalveren/app/apm/launch/HomepageLaunchInfo#onFirstLayoutIDLERunnableEnd"
                        )
                        false
                    }
                }
            }
        }
    }

    inner class DrawListener(
        var view: View?,
        var handler: Handler?
    ) : ViewTreeObserver.OnDrawListener {

        var isFirstDraw: Boolean = true

        override fun onDraw() {
            if (isFirstDraw) {
                // If getting the shared AlphaManager fails, a fresh one is used only for its clock
                // setting and is not stored.
                val manager = try {
                    if (AlphaManager.instance == null) {
                        AlphaManager.instance = AlphaManager(null, null, null)
                    }
                    AlphaManager.instance as AlphaManager
                } catch (e: Exception) {
                    AlphaManager(null, null, null)
                }
                val useSystemClock = manager.useSystemClock
                // firstDrawTime is set even when the handler is null; only the follow-up posts
                // need a handler.
                firstDrawTime = if (useSystemClock) {
                    if (androidx.appcompat.d.g_3) {
                        SystemClock.uptimeMillis()
                    } else {
                        SystemClock.elapsedRealtime()
                    }
                } else {
                    System.currentTimeMillis()
                }
                // Posted at the front of the queue so the done stamp runs before other pending
                // messages, right after this draw pass.
                handler?.postAtFrontOfQueue(
                    DelayedTimestampRunnable(this@ShopeeTaskStatusCallback, useSystemClock)
                )
                // Once this flag is cleared, later draws skip all of this.
                isFirstDraw = false
                handler?.post {
                    AspectRecorder.markStart(
                        "Home_First_Draw_IDLE_Runnable",
                        "com/dalveren/app/apm/launch/HomepageLaunchInfo#onFirstDrawIDLERunnableStart"
                    )
                    // Returning false removes this idle handler after its single call.
                    Looper.myQueue().addIdleHandler {
                        AspectRecorder.markEnd(
                            "Home_First_Draw_IDLE_Runnable",
                            "com/dalveren/app/apm/launch/HomepageLaunchInfo#onFirstDrawIDLERunnableEnd"
                        )
                        false
                    }
                }
            }
        }
    }
}
