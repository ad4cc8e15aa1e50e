/*
 * Serves two bindings keyed by providerIndex. Index 0 builds an app client over a connection
 * factory for the injected application object. Any other index opens the multi-process MMKV store
 * named by the React config and fills it when empty: from a legacy MMKV store first, otherwise
 * from the shared preferences of the same name. If any step throws, it falls back to that
 * preferences file, and either store is wrapped in a BundleStore.
 */
package com.dalveren.app.application;

import android.content.SharedPreferences;

import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.sdk.util.SdkUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import javax.inject.Provider;

public final class ReactStoreProvider implements Provider {
    public final int providerIndex;
    public final Provider dependencyProvider;
    public final Object module;

    @Override
    public final Object get() {
        int i = this.providerIndex;
        SharedPreferences sharedPreferences = null;
        if (i != 0) {
            com.dalveren.app.react.dagger2.ReactModuleHolder reactModuleHolder = (com.dalveren.app.react.dagger2.ReactModuleHolder) this.module;
            com.dalveren.app.react.config.ReactConfig reactConfig = (com.dalveren.app.react.config.ReactConfig) this.dependencyProvider.get();
            Objects.requireNonNull(reactModuleHolder);
            try {
                // Initialisation runs only while MMKV has no root dir, so later gets skip it.
                if (MMKV.getRootDir() == null) {
                    Objects.requireNonNull(reactModuleHolder.reactModule);
                    MMKV.initialize(ShopeeApplication.getInstance());
                }
                // Multi-process mode lets the app's other processes open the same store name.
                MMKV mmkv = MMKV.mmkvWithID(reactConfig.getStoreName(), MMKV.MULTI_PROCESS_MODE);
                // An empty store takes over the entries of the first non-empty legacy store
                if (SdkUtil.isEmptyArray(mmkv.allKeys())) {
                    // The legacy names are cast to ArrayList, so any other list type throws a
                    // ClassCastException that lands in the catch below.
                    Iterator it = ((ArrayList) reactConfig.getLegacyStoreNames()).iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        MMKV legacyMmkv = MMKV.mmkvWithID((String) it.next());
                        if (!SdkUtil.isEmptyArray(legacyMmkv.allKeys())) {
                            for (String key : legacyMmkv.allKeys()) {
                                // Values are read with decodeString and written back as strings.
                                mmkv.encode(key, legacyMmkv.decodeString(key));
                            }
                            // The legacy store is cleared only after every key is copied, so a
                            // throw mid-copy leaves its data in place.
                            legacyMmkv.clearAll();
                            break;
                        }
                    }
                }
                // Reached with an empty store only when no legacy store had entries; the
                // preferences file of the same name, opened private (mode 0), is then imported,
                // and with no data there the store stays empty.
                if (SdkUtil.isEmptyArray(mmkv.allKeys())) {
                    Objects.requireNonNull(reactModuleHolder.reactModule);
                    mmkv.importFromSharedPreferences(ShopeeApplication.getInstance().getSharedPreferences(reactConfig.getStoreName(), 0));
                }
                // MMKV implements SharedPreferences, so both paths hand BundleStore the same
                // interface.
                sharedPreferences = mmkv;
            } catch (Throwable throwable) {
                // Fall back to plain shared preferences when MMKV is unavailable
                LuBanMgr.getNonFatalTracker().reportException(throwable);
                Objects.requireNonNull(reactModuleHolder.reactModule);
                // On this path nothing is migrated; the bundle store reads whatever the plain
                // preferences file holds.
                sharedPreferences = ShopeeApplication.getInstance().getSharedPreferences(reactConfig.getStoreName(), 0);
            }
            return new com.ixtefen.reactpush.store.BundleStore(sharedPreferences);
        }
        AppComponent appModule = (AppComponent) this.module;
        ShopeeApplication application = (ShopeeApplication) this.dependencyProvider.get();
        Objects.requireNonNull(appModule);
        return new com.renvemex.network.app.client.AppClient(new com.dalveren.arch.network.factory.ConnectionFactory(application));
    }

    public ReactStoreProvider(Object module, Provider dependencyProvider, int providerIndex) {
        this.providerIndex = providerIndex;
        this.module = module;
        this.dependencyProvider = dependencyProvider;
    }
}
