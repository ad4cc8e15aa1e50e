/*
 * Wraps a Context, and each getter builds a new DeviceInfo, NetworkInfo or SimInfo from the
 * application context on every call.
 */
package com.dalveren.libdeviceinfo

import android.content.Context
import com.dalveren.libdeviceinfo.common.v1.DeviceInfo
import com.dalveren.libdeviceinfo.common.v1.NetworkInfo
import com.dalveren.libdeviceinfo.common.v1.SimInfo
import com.dalveren.libdeviceinfo.common.v2.DeviceInfoCollector

class DeviceInfoProvider(context: Context) {

    private val applicationContext = context.applicationContext

    /**
     * This is built once from the context as passed, while the getters use applicationContext.
     */
    private val deviceInfo: DeviceInfoCollector = DeviceInfoCollector(context)

    fun getDeviceInfo() = DeviceInfo(applicationContext)

    fun getNetworkInfo() = NetworkInfo(applicationContext)

    fun getSimInfo() = SimInfo(applicationContext)
}
