/*
 * Holds the app data store, taken from the app component's data store service at construction.
 */
package com.dalveren.app.sdk.modules;

import com.dalveren.addon.datastore.DataStore;
import com.dalveren.app.application.ShopeeApplication;

import org.jetbrains.annotations.NotNull;

public final class DataStoreModule {
    @NotNull
    public final DataStore dataStore = ShopeeApplication.getInstance().appComponent.dataStoreService().provider;
}
