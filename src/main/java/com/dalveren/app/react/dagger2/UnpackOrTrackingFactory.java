package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v3.data.BundleConfig;
import com.ixtefen.reactpush.v4.unpack.ManifestBundleUnpacker;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.tracking.TrackingConfig;
import com.dalveren.app.util.LocaleHelper;
import com.dalveren.app.util.Navigator;

import java.util.Objects;

import javax.inject.Provider;

/**
 * One class serving two unrelated products, and mode is set only by the constructor used. Mode 0:
 * source is a ReactModuleHolder and the providers yield BundleStore, ReactConfig and BundleConfig.
 * Mode 1: the providers yield both Navigators and TrackingConfig, and source is a Provider
 * of SettingStore.
 */
public final class UnpackOrTrackingFactory implements Provider {
    public final int mode;
    public final Object source;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    public UnpackOrTrackingFactory(
        ReactModuleHolder source,
        Provider firstProvider,
        Provider secondProvider,
        Provider thirdProvider
    ) {
        this.mode = 0;
        this.source = source;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    /**
     * All providers are raw, so a wrong argument order still compiles but throws
     * ClassCastException inside get().
     */
    public UnpackOrTrackingFactory(
        Provider firstProvider,
        Provider secondProvider,
        Provider thirdProvider,
        Provider source
    ) {
        this.mode = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.source = source;
    }

    @Override
    public Object get() {
        switch (mode) {
            case 0: {
                ReactModuleHolder module = (ReactModuleHolder) source;
                BundleStore bundleStore = (BundleStore) firstProvider.get();
                ReactConfig config = (ReactConfig) secondProvider.get();
                BundleConfig data = (BundleConfig) thirdProvider.get();
                Objects.requireNonNull(module.reactModule);
                ShopeeApplication application = ShopeeApplication.getInstance();
                String bundlePath = config.getBundlePath();
                return new ManifestBundleUnpacker(application, data, bundleStore, bundlePath);
            }
            case 1:
            // Any mode other than 0 lands here. The constructors only ever set 0 or 1.
            default:
                LocaleHelper store = new LocaleHelper((Navigator) firstProvider.get(), (com.dalveren.navigator.Navigator) secondProvider.get());
                // tracker and settingStore are assigned after construction, so neither is set yet
                // while the LocaleHelper constructor runs.
                store.tracker = (TrackingConfig) thirdProvider.get();
                store.settingStore = (SettingStore) ((Provider) source).get();
                return store;
        }
    }
}
