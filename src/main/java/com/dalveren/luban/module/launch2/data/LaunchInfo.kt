/*
 * Process-wide launch state: timing fields, one-shot flags, a lazily created launch id, extra info
 * maps tagged with event ids, per-activity caller records and a process snapshot. recordActivity
 * feeds the caller records, and reportLaunch runs once to install launch-type hooks. The
 * setExtraInfo methods draw event ids from pending slots that ensureLaunchId seeds.
 */
package com.dalveren.luban.module.launch2.data

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import com.google.gson.annotations.SerializedName
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.lifecircle.ActivityLifecycleCompat
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.utils.encrypt.Md5Utils
import com.dalveren.luban.module.launch2.launchtype.ActivityThreadMHHookForLaunchType
import com.dalveren.luban.module.launch2.launchtype.LaunchTypeTracer
import com.dalveren.luban.module.launch2.launchtype.MessagePreFetcher
import com.dalveren.luban.threads.ThreadHandler
import me.lwn.library.globalcontext.GlobalContext
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

object LaunchInfo {

    var launchStartMs: Long = 0L

    var attachTimeMs: Long = 0L

    var createTimeMs: Long = 0L

    var resumeTimeMs: Long = 0L

    var stopTimeMs: Long = 0L

    var initTimeMs: Long = 0L

    var extraInfo1: ExtraInfo? = null
    var extraInfo2: ExtraInfo? = null
    var extraForceUploadInfo: ExtraInfo? = null

    var sent = false
    var launchTriggered = false
    val currentLaunchProcessId: String = CommonInfo.currentLaunchProcessId

    val sequence: AtomicInteger = AtomicInteger(0)
    var launchId: String = ""

    private var pendingEventId: String = ""
    private var pendingEventIdB: String = ""
    var pendingEventIdC: String = ""

    val extras: MutableMap<String, Any> = LinkedHashMap()

    // activity的CallerInfo信息 keys: activityHash
    var activityCallerInfos = LinkedHashMap<Int, ActivityCallerInfo>()
    // 进程级别信息
    var appProcessInfo = AppProcessInfo()

    /**
     * Keyed by the activity's hashCode, so a repeat call for the same instance returns early with
     * its first record kept. order is 1-based, e.g. the third distinct activity gets 3.
     */
    fun recordActivity(activity: Activity): LaunchInfo {
        try {
            val activityHash = activity.hashCode()
            if (activityCallerInfos.containsKey(activityHash)) return this

            val callerInfo = ActivityCallerInfoCollector.collectCallerInfo(activity)
            callerInfo.order = activityCallerInfos.size + 1
            activityCallerInfos[activityHash] = callerInfo
        } catch (t: Throwable) {
            LLog.error("LAUNCH2_LaunchInfo", "exception : $t")
        }
        return this
    }

    fun reportLaunch() {
        if (launchTriggered) {
            return
        }
        launchTriggered = true

        val mhHookEnable = LaunchTypeTracer.mhHookEnabled
        // With mhHookEnabled, hooking also needs MessagePreFetcher.fetch() to return null.
        // Otherwise, available and enabled suffice.
        val ret = if (mhHookEnable) {
            val hookEnable = LaunchTypeTracer.isAvailable() && LaunchTypeTracer.enabled

            val sysHandleInitMessageRet: String

            val ret = if (hookEnable) {
                SystemClock.uptimeMillis()
                val fetched = MessagePreFetcher.fetch()
                SystemClock.uptimeMillis()
                sysHandleInitMessageRet = fetched.toString()
                LaunchTypeTracer.isAvailable() && fetched == null
            } else {
                false
            }
            ret
        } else {
            LaunchTypeTracer.isAvailable() && LaunchTypeTracer.enabled
        }

        if (ret) {
            // compareAndSet installs the hooks at most once. Each step swallows its own failure,
            // so the second step is still tried.
            if (LaunchTypeTracer.started.compareAndSet(false, true)) {
                SystemClock.uptimeMillis()
                try {
                    LaunchTypeTracer.hook(LaunchTypeTracer.hookCallback)
                } catch (t: Throwable) {
                }
                try {
                    val handler = ActivityThreadMHHookForLaunchType.getActivityThreadHandler(GlobalContext.getContext())
                    if (handler != null) {
                        ActivityThreadMHHookForLaunchType.hookHandler(handler)
                    }
                } catch (t: Throwable) {
                }

                SystemClock.uptimeMillis()
            }
        }
        // The listener sets the flag if an activity is created before the first resume. The block
        // posted to the main looper reads it later and only then updates the launch type.
        val isFirstLaunch = Ref.BooleanRef()
        ActivityLifecycleCompat.register(
            FirstResumeListener(isFirstLaunch)
        )
        ThreadHandler(Looper.getMainLooper()).post {
            if (isFirstLaunch.element) {
                LaunchTypeTracer.memoryCacheLaunchIdUpdateDone = true
                LaunchTypeTracer.updateLaunchType()
            }
        }
    }

    /**
     * Copies only the extras that are set. A null one leaves the target's value untouched.
     */
    fun attachExtraInfo(launchInfo: Launch2Info) {
        extraInfo1?.let { launchInfo.setExtraInfo1(it) }
        extraInfo2?.let { launchInfo.setExtraInfo2(it) }
        extraForceUploadInfo?.let { launchInfo.setExtraForceUploadInfo(it) }
    }

    /**
     * The id is the MD5 of a random UUID, made only while launchId is empty. Both pending event
     * ids are seeded only at that moment.
     */
    fun ensureLaunchId(): String {
        if (launchId.isEmpty()) {
            launchId = Md5Utils.getMD5(UUID.randomUUID().toString())
            pendingEventId = launchId
            pendingEventIdB = launchId
        }
        return launchId
    }

    /**
     * An empty map clears extraInfo1. The first call after the id is created takes pendingEventId
     * and clears it. A later call finds it empty, and ensureLaunchId no longer refills it, so that
     * record gets the emptied id.
     */
    fun setExtraInfo1(info: Map<String, Any?>) {
        if (info.isNullOrEmpty()) {
            extraInfo1 = null
            return
        }
        val timestamp = SystemClock.uptimeMillis()
        if (pendingEventId.isEmpty()) {
            ensureLaunchId()
        }
        val launchId = pendingEventId
        extraInfo1 = ExtraInfo(
            info,
            timestamp,
            launchId
        )
        pendingEventId = ""
    }

    /**
     * Works like setExtraInfo1 but draws from its own pending slot, so the two consume the launch
     * id independently.
     */
    fun setExtraInfo2(info: Map<String, Any?>) {
        if (info.isNullOrEmpty()) {
            extraInfo2 = null
            return
        }
        val timestamp = SystemClock.uptimeMillis()
        if (pendingEventIdB.isEmpty()) {
            ensureLaunchId()
        }
        val launchId = pendingEventIdB
        extraInfo2 = ExtraInfo(
            info,
            timestamp,
            launchId
        )
        pendingEventIdB = ""
    }

    /**
     * Reads the slot setExtraInfo1 uses but never clears it. It carries the launch id only if
     * called before setExtraInfo1 consumes it.
     */
    fun setExtraForceUploadInfo(info: Map<String, Any?>) {
        if (info.isNullOrEmpty()) {
            extraForceUploadInfo = null
            return
        }
        val timestamp = SystemClock.uptimeMillis()
        if (pendingEventId.isEmpty()) {
            ensureLaunchId()
        }
        val launchId = pendingEventId
        extraForceUploadInfo = ExtraInfo(
            info,
            timestamp,
            launchId
        )
    }

    /**
     * Returns whichever argument is non-null. With both, first is changed in place: its data
     * becomes a new map of first's entries overwritten by second's, e.g. {a=1,b=2} and {b=3} give
     * {a=1,b=3}. first's timestamp and eventId are kept.
     */
    fun mergeExtraInfo(first: ExtraInfo?, second: ExtraInfo?): ExtraInfo? {
        return when {
            first != null && second == null -> first
            second != null && first == null -> second
            first == null && second == null -> null
            else -> {
                val newExtra = first!!
                val newData = mutableMapOf<String, Any?>()
                newData.putAll(newExtra.data)
                newData.putAll(second!!.data)
                newExtra.data = newData
                newExtra
            }
        }
    }

    /**
     * data is var so mergeExtraInfo can replace it, while timestamp and eventId stay as created.
     */
    data class ExtraInfo(
        @SerializedName("data") var data: Map<String, Any?>,
        @SerializedName("timestamp") val timestamp: Long,
        @SerializedName("eventId") val eventId: String
    )
}
