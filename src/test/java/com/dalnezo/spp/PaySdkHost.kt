package com.dalnezo.spp

import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.SdkModule
import com.dalveren.sdk.modules.app.application.AppInfo
import com.dalveren.sdk.modules.app.application.ApplicationModule
import org.robolectric.RuntimeEnvironment

/** Starts the pay SDK in a test as the app does: the host's SDK modules (app info), then the pay plugin. */
object PaySdkHost {
    fun start() {
        if (ShopeeSdk.sdkModule == null) {
            val builder = SdkModule.Builder()
            builder.applicationInfoProvider = object : ApplicationModule {
                override fun createApplicationInfo(): AppInfo {
                    val info = AppInfo.Builder()
                    info.country = "SG"
                    info.environment = "live"
                    return AppInfo(info)
                }
            }
            ShopeeSdk.sdkModule = SdkModule(builder)
        }
        ShopeeBaseSppProvider().apply { init(RuntimeEnvironment.getApplication()) }.onShopeeSdkInit()
    }
}
