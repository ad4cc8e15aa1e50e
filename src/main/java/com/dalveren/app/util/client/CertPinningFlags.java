/*
 * At class load, reads whether certificate pinning is enabled from the app's setting config store
 * into two constants. Each does its own certPinningEnabled() lookup, and being final, both keep
 * what was read then.
 */
package com.dalveren.app.util.client;

import com.dalveren.app.application.ShopeeApplication;

import org.jetbrains.annotations.NotNull;

public final class CertPinningFlags {
    public static final boolean certPinningOn;
    public static final boolean certPinningOnBackup;
    @NotNull
    public static final com.dalveren.app.util.client.CertPinningFlags INSTANCE = null;

    static {
        ShopeeApplication application = ShopeeApplication.getInstance();
        certPinningOn = application.appComponent.settingConfigStore().certPinningEnabled();
        ShopeeApplication application2 = ShopeeApplication.getInstance();
        certPinningOnBackup = application2.appComponent.settingConfigStore().certPinningEnabled();
    }
}
