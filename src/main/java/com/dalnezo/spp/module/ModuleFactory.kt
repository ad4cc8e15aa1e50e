package com.dalnezo.spp.module

import com.ixbevo.basesdk.module.ActivityNavigator
import com.ixbevo.basesdk.module.AppInfoProvider
import com.ixbevo.basesdk.module.ConfigProvider
import com.ixbevo.basesdk.module.DeviceModule
import com.ixbevo.basesdk.module.EventHandler
import com.ixbevo.basesdk.module.ImageModule
import com.ixbevo.basesdk.module.LanguageModule
import com.ixbevo.basesdk.module.ModuleLogger
import com.ixbevo.basesdk.module.StorageModule
import com.ixbevo.basesdk.module.UserInfoProvider

/**
 * The host's module factory handed to ShopeePayManager.init by ShopeeBaseSppProvider. Each create
 * call returns the host-side module object for its SDK interface.
 */
class ModuleFactory : com.ixbevo.basesdk.ModuleFactory {

    override fun createAccountModule(): UserInfoProvider = AccountModule

    override fun createTrackerModule(): EventHandler = TrackerModule

    override fun createLoggerModule(): ModuleLogger = LoggerModule

    override fun createNavigatorModule(): ActivityNavigator = NavigationModule

    override fun createDeviceModule(): DeviceModule = HostDeviceModule

    override fun createLanguageModule(): LanguageModule = HostLanguageModule

    override fun createImageModule(): ImageModule = HostImageModule

    override fun createStorageModule(): StorageModule = HostStorageModule

    override fun createToggleModule(): ConfigProvider = CcmsConfigModule

    override fun createAppInfoModule(): AppInfoProvider = AppModule

    /** The SDK's device, language, image and storage modules declare no members to serve. */
    internal object HostDeviceModule : DeviceModule

    internal object HostLanguageModule : LanguageModule

    internal object HostImageModule : ImageModule

    internal object HostStorageModule : StorageModule
}
