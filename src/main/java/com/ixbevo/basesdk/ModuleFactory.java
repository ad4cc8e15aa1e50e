package com.ixbevo.basesdk;

import com.ixbevo.basesdk.module.ActivityNavigator;
import com.ixbevo.basesdk.module.ConfigProvider;
import com.ixbevo.basesdk.module.DeviceModule;
import com.ixbevo.basesdk.module.EventHandler;
import com.ixbevo.basesdk.module.ImageModule;
import com.ixbevo.basesdk.module.LanguageModule;
import com.ixbevo.basesdk.module.ModuleLogger;
import com.ixbevo.basesdk.module.StorageModule;
import com.ixbevo.basesdk.module.UserInfoProvider;

/**
 * The host's modules, handed to ShopeePayManager.init: each create call builds the module that is
 * injected into the ProxyFactory under its interface. The injection keeps the call, not its
 * result, so every create() of the registered creator runs the factory method again.
 */
public interface ModuleFactory {
    UserInfoProvider createAccountModule();

    EventHandler createTrackerModule();

    ModuleLogger createLoggerModule();

    ActivityNavigator createNavigatorModule();

    DeviceModule createDeviceModule();

    LanguageModule createLanguageModule();

    ImageModule createImageModule();

    StorageModule createStorageModule();

    ConfigProvider createToggleModule();

    /** The host's app info (region, environment); the SDK's default when the host brings none. */
    default com.ixbevo.basesdk.module.AppInfoProvider createAppInfoModule() {
        return new DefaultAppInfoModule();
    }
}
