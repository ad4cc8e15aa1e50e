/*
 * Builds an ActivityCallerInfo for an activity. The cheap fields are filled on the calling thread,
 * while the reflection and launched-from lookups go to a dedicated handler thread.
 * collectCallerInfo returns at once, so reflectReferrer, launchedPackage and launchedUid keep
 * their defaults until the posted task runs. That task then changes them on the record the caller
 * already holds. Every failure is logged and swallowed, so a partly filled record is still
 * returned.
 */
package com.dalveren.luban.module.launch2.data

import android.app.Activity
import androidx.core.app.ActivityCompat
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.threads.ThreadHandler
import com.dalveren.luban.threads.PreStartHandlerThread
import com.dalveren.luban.toggle.FeatureToggles

object ActivityCallerInfoCollector {

    fun collectCallerInfo(activity: Activity): ActivityCallerInfo {
        val callerInfo = ActivityCallerInfo()
        try {
            callerInfo.activityHash = activity.hashCode()
            // getReferrer may return null, and Kotlin's toString on null gives the text "null",
            // unlike the orEmpty fallbacks used in the posted task.
            callerInfo.referrer = ActivityCompat.getReferrer(activity).toString()

            callerHandler.post {
                try {
                    callerInfo.reflectReferrer =
                        getReflectReferrer(activity)?.toString().orEmpty()
                    callerInfo.launchedPackage = getLaunchedPackage(activity).orEmpty()
                    callerInfo.launchedUid = getLaunchedUid(activity).orEmpty()
                } catch (t: Throwable) {
                    LLog.error("LAUNCH2_ActivityCallerInfo", "exception : $t")
                }
            }

            callerInfo.activityName = activity.javaClass.simpleName

            // The toggle only picks which page helper supplies the tag.
            val pageInfo = if (FeatureToggles.useActivePageInfo) ActivePageInfo else PageUtils
            callerInfo.pageId = pageInfo.getPageTag(activity)
        } catch (t: Throwable) {
            LLog.error("LAUNCH2_ActivityCallerInfo", "exception : $t")
        }
        return callerInfo
    }

    /** The activity's mReferrer field, read by reflection (null when hidden or unset). */
    private fun getReflectReferrer(activity: Activity): Any? = try {
        // getDeclaredField searches Activity itself, not the runtime subclass. Any lookup or
        // access failure falls to the catch.
        Activity::class.java.getDeclaredField("mReferrer").apply { isAccessible = true }.get(activity)
    } catch (t: Throwable) {
        null
    }

    /** The package that launched the activity (Android 14 and later), null otherwise. */
    private fun getLaunchedPackage(activity: Activity): String? =
        if (android.os.Build.VERSION.SDK_INT >= 34) activity.launchedFromPackage else null

    /** The uid that launched the activity (Android 14 and later), null otherwise. */
    private fun getLaunchedUid(activity: Activity): String? =
        if (android.os.Build.VERSION.SDK_INT >= 34) activity.launchedFromUid.toString() else null

    private val callerHandler: ThreadHandler =
        ThreadHandler(
            PreStartHandlerThread.obtain("activityCaller").looper
        )
}
