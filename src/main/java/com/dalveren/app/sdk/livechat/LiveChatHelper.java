/*
 * Returns the host app's AppInfo through the SDK module. Returns null when the SDK has no module
 * yet or the module has no application module.
 */
package com.dalveren.app.sdk.livechat;

import com.dalveren.app.sdk.modules.ApplicationModuleImpl;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.modules.app.application.ApplicationModule;

public final class LiveChatHelper {
    public static AppInfo getSdkApplication() {
        SdkModule sdkModule = ShopeeSdk.sdkModule;
        if (sdkModule != null) {
            ApplicationModule applicationModule = sdkModule.applicationModule;
            if (applicationModule != null) {
                // The cast assumes the application module is ApplicationModuleImpl, as
                // SdkModulesFactory installs; any other implementation throws ClassCastException.
                return ((ApplicationModuleImpl) applicationModule).createApplicationInfo();
            }
        }
        return null;
    }
}
