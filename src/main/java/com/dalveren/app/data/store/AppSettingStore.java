package com.dalveren.app.data.store;

/**
 * The app's setting store that ShopeeReactPackage is built with (AppSettingStoreProvider makes it);
 * no caller reads a setting of it, so it holds none.
 */
public final class AppSettingStore {
}
