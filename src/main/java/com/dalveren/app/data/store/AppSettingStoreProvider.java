package com.dalveren.app.data.store;

import javax.inject.Provider;

/** Gives ShopeeReactPackageProvider a new AppSettingStore on every get(). */
public final class AppSettingStoreProvider implements Provider<AppSettingStore> {
    public static final AppSettingStoreProvider INSTANCE = new AppSettingStoreProvider();

    @Override
    public final AppSettingStore get() {
        return new AppSettingStore();
    }
}
