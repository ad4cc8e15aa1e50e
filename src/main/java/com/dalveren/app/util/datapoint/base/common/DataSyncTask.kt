/*
 * Reports one category of collected device data to the tracker. The caller sets content,
 * trackerContent and successCallback, and optionally a filter, extra tag and source. dispatch runs
 * reportToTracker on an async executor. reportToTracker checks that data points are enabled for
 * the user and that the filter allows the current time. It then builds a DataPoint from the field
 * matching tag, tracks it and passes the time to the callback.
 */
package com.dalveren.app.util.datapoint.base.common

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.network.http.data.datapoint.p1.DataContent
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.datapoint.model.DataPoint
import com.dalveren.shopeetracker.TrackerFactory

open class DataSyncTask(val tag: String) {

    @JvmField
    var filter: TriggerCondition? = null

    lateinit var content: DataContent
    lateinit var trackerContent: TrackerContent
    lateinit var successCallback: TriggerListener

    var extraTag: String? = null

    /**
     * Default source when none is assigned; it is copied into every tracked DataPoint.
     */
    @JvmField
    var source: String = SyncPriority.BACKGROUND.value

    /**
     * Does nothing until trackerContent is set, so a task dispatched too early is silently
     * dropped.
     */
    open fun dispatch() {
        if (::trackerContent.isInitialized) {
            AsyncExecutor.execute(Runnable { reportToTracker() })
        }
    }

    fun reportToTracker() {
        val userInfo = ShopeeApplication.getInstance().appComponent!!.userInfo()
        val settingConfigStore = ShopeeApplication.getInstance().appComponent!!.settingConfigStore()
        SyncPriority.BACKGROUND.value
        val triggerCondition = filter
        val source = this.source
        // successCallback and content are read before the enablement check, so both must be set
        // even when reporting will be skipped; otherwise an UninitializedPropertyAccessException
        // is thrown.
        val callback = successCallback
        val dataContent = content
        val trackerData = trackerContent
        val extra = extraTag
        if (userInfo == null || settingConfigStore == null || !settingConfigStore.isDataPointOn(
                userInfo.userId
            )) {
            return
        }
        val timeNow = TimeHelper.currentTime()
        // A null filter means the data is reported every time.
        if (triggerCondition == null || triggerCondition.shouldTrigger(timeNow)) {
            AppLogger.log("SyncManager source: %s, tag: %s, content:%s", source, tag, dataContent.toString())
            val dataPoint = DataPoint()

            // A tag outside these six still produces a DataPoint, which carries only the extra
            // tag, source and ids.
            when (tag) {
                "HFSyncInfo" -> dataPoint.highFrequency = trackerData.highFrequency
                "MFSyncInfo" -> dataPoint.middleFrequency = trackerData.middleFrequency
                "LFSyncInfo" -> dataPoint.lowFrequency = trackerData.lowFrequency
                "NotificationSyncInfo" -> dataPoint.notification = trackerData.notification
                "IASyncInfo" -> dataPoint.installedApp = trackerData.installedApp
                "PermissionStatusSyncInfo" -> dataPoint.permissionStatusInfo = trackerData.permissionStatusInfo
            }

            dataPoint.extraTag = extra
            dataPoint.source = source
            dataPoint.deviceId = dataContent.deviceId
            dataPoint.clientId = dataContent.clientId
            TrackerFactory.getDataPoint().track(dataPoint)
            // Called only after track returns, with the same time the filter was checked against.
            callback.onTrigger(timeNow)
            AppLogger.log("SyncManager $tag logged to TrackerFactory")
        } else {
            // Simply block this info if can't pass the filter, not retry
            AppLogger.log("SyncManager %s", tag.plus(" Filter conditions not met, source ").plus(source))
        }
    }
}
