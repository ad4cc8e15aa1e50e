package com.dalveren.app.util.datapoint.base.common

import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.util.datapoint.deviceinfo.p1.DeviceInfoCollector2

class DeviceInfoSyncTask(tag: String) : DataSyncTask(tag) {
    @JvmField
    var deviceInfoProvider: DeviceInfoCollector2? = null
    @JvmField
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
     * Unlike the base class, this skips the trackerContent check: the device info is loaded on
     * the worker thread, then reported.
     */
    override fun dispatch() {
        AsyncExecutor.execute(Runnable { loadDeviceInfo(); reportToTracker() })
    }
}
