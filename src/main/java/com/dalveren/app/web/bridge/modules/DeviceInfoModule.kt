/*
 * Answers the web bridge call "getDeviceInfo" by reading device and network details from the app
 * component's DeviceInfoProvider. It copies them into a DeviceLFInfo and returns them, wrapped
 * under the JSON key "deviceinfo_LF", as a successful BridgeResult through the callback. The
 * provider is fetched on the first handle call and reused afterwards.
 */
package com.dalveren.app.web.bridge.modules

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.protocol.BridgeResult
import com.dalveren.app.web.bridge.WebBridgeModule
import com.dalveren.libdeviceinfo.DeviceInfoProvider
import com.dalveren.libdeviceinfo.common.v1.NetworkReturnInfo
import loan.data_point.DeviceLFInfo

class DeviceInfoModule(context: Context) : WebBridgeModule(context) {
    /**
     * Gson writes the single field under the key "deviceinfo_LF", and toString uses the same
     * label.
     */
    data class DeviceInfoRootBean(
        @SerializedName("deviceinfo_LF") val deviceInfo: DeviceLFInfo,
    ) {
        override fun toString(): String = "RootBean(deviceinfo_LF=$deviceInfo)"
    }

    override fun getBridgeName(): String = "getDeviceInfo"

    lateinit var deviceInfoCollector: DeviceInfoProvider

    override fun handle(data: Any?) {
        // The isInitialized check avoids an exception on first use; later calls reuse the stored
        // provider.
        if (!::deviceInfoCollector.isInitialized) deviceInfoCollector = ShopeeApplication.getInstance().appComponent!!.deviceInfoProvider
        val data: NetworkReturnInfo = deviceInfoCollector.getNetworkInfo()
        val deviceInfo = DeviceInfoRootBean(
            DeviceLFInfo.Builder()
                .device_name(data.deviceName)
                .android_id(data.androidId)
                .bluetooth_mac_address(data.bluetoothMacAddress)
                .brand(data.brand)
                .build_time(data.buildTime.toInt())
                .hardware(data.hardware)
                .mac_address(data.macAddress)
                .manufacturer(data.manufacturer)
                .model(data.model)
                .product(data.product)
                .screen_height(data.screenHeight)
                .screen_width(data.screenWidth)
                .total_memory(data.totalMemory)
                .total_storage(data.totalStorage)
                .build(),
        )

        // With no callback set, the result is built and then dropped.
        callback?.b(BridgeResult.success(deviceInfo).toJson())
    }

    override fun onDestroy() {
        // Fetches the provider again from the app component, so the field stays initialized after
        // destroy.
        deviceInfoCollector = ShopeeApplication.getInstance().appComponent!!.deviceInfoProvider
    }
}
