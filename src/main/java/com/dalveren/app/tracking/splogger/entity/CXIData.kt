package com.dalveren.app.tracking.splogger.entity

import android.os.Build
import android.os.Environment
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.libdeviceinfo.DeviceInfoProvider
import com.dalveren.libdeviceinfo.extensions.availableSpace

/**
 * A CXI record as logged at launch: one snapshot of the app, the device, the network or the disk,
 * under the record's kind.
 */
data class CXIData(val info: Info) {
    val kind: String = info.kind

    sealed class Info(val kind: String)

    /** The app's package, version and the process's start time. */
    class AppInfo : Info("app") {
        val packageName: String
        val versionName: String?
        val versionCode: Long

        init {
            val app = ShopeeApplication.getInstance()
            packageName = app.packageName
            val packageInfo = try {
                app.packageManager.getPackageInfo(app.packageName, 0)
            } catch (e: Exception) {
                null
            }
            versionName = packageInfo?.versionName
            versionCode = packageInfo?.let {
                if (Build.VERSION.SDK_INT >= 28) it.longVersionCode else it.versionCode.toLong()
            } ?: 0L
        }
    }

    /** Brand, model, Android version and screen size. */
    class DeviceInfo(provider: DeviceInfoProvider) : Info("device") {
        val brand: String?
        val manufacturer: String?
        val model: String?
        val sdkInt: Int
        val screenWidth: Int
        val screenHeight: Int

        init {
            val device = provider.getDeviceInfo()
            brand = device.brand
            manufacturer = device.manufacturer
            model = device.model
            sdkInt = device.sdkInt
            screenWidth = device.screenWidth
            screenHeight = device.screenHeight
        }
    }

    /** Whether the device is online, and over Wi-Fi. */
    class NetworkInfo(provider: DeviceInfoProvider) : Info("network") {
        val connected: Boolean
        val wifi: Boolean

        init {
            val network = provider.getNetworkInfo()
            connected = network.connected
            wifi = network.wifi
        }
    }

    /** Free and total bytes of the data partition. */
    class DiskInfo(@Suppress("UNUSED_PARAMETER") provider: DeviceInfoProvider) : Info("disk") {
        val availableBytes: Long
        val totalBytes: Long

        init {
            val data = Environment.getDataDirectory()
            availableBytes = data.availableSpace()
            totalBytes = data.totalSpace
        }
    }
}
