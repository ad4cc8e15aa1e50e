package com.dalveren.app.util.datapoint.deviceinfo.p1

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.datapoint.p1.DataContent
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.app.util.datapoint.base.common.ContentInfo

/**
 * A collector of one section of device info for a data point sync: the content says who and when,
 * the tracker content carries the section.
 */
interface DeviceInfoCollector2 {

    /** This device's and user's ids with the trigger time and source of [contentInfo]. */
    fun buildContent(contentInfo: ContentInfo): DataContent {
        val application = ShopeeApplication.getInstance()
        val deviceStore = application.dataComponent!!.deviceStore()
        return DataContent(
            deviceStore.deviceId,
            deviceStore.clientId,
            application.appComponent!!.userInfo().userId,
            contentInfo.timeNow,
            contentInfo.triggerSource
        )
    }

    fun buildTrackerContent(): TrackerContent
}
