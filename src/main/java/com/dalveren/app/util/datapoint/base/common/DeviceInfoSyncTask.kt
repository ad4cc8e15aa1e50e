package com.dalveren.app.util.datapoint.base.common

import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.util.datapoint.deviceinfo.p1.DeviceInfoCollector2

class DeviceInfoSyncTask(tag: String) : DataSyncTask(tag) {
    var deviceInfoProvider: DeviceInfoCollector2? = null
    var contentInfo: ContentInfo? = null

    /**
     * Without contentInfo, content stays unset and source keeps its default.
     */
    fun loadDeviceInfo() {
        deviceInfoProvider?.let {
            contentInfo?.let { content ->
                this.content = it.buildContent(content)
                source = content.triggerSource
            }
            trackerContent = it.buildTrackerContent()
        }
    }

    /**
     * Unlike the base class, this skips the trackerContent check, so loadDeviceInfo must run
     * first.
     */
    override fun dispatch() {
        AsyncExecutor.execute(Runnable { reportToTracker() })
    }
}
