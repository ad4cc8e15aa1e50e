package com.dalveren.app.appuser;

import com.dalveren.addon.databridge.impl.DataBridgeConfig;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotiSoundPrefs;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.react.modules.app.data.RnBundleInfoBridge;
import com.dalveren.app.util.AbTestManager;
import com.dalveren.app.util.ConfigManager2;
import com.dalveren.app.util.FeatureToggleReader;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Assembles the DataBridgeConfig from the providers and updaters registered below.
 */
public final class ReactDataBridgeFactory implements Provider {
    public final Provider<NotiBadgeRepository> notiProvider;
    public final AppUserModule module;
    public final Provider<RnBundleInfoBridge> reactDataProvider;
    public final Provider<SettingConfigStore> settingProvider;
    public final Provider<FeatureToggleReader> utilProvider;
    public final Provider<AbTestManager> utilProvider2;
    public final Provider<ConfigManager2> miscProvider;
    public final Provider<NotiSoundConfigStore> notiSoundConfigProvider;
    public final Provider<NotiSoundPrefs> notiSoundPrefsProvider;

    /**
     * Expects nine raw providers in this order: setting config, feature toggles,
     * RnBundleInfoBridge, NotiBadgeRepository, AbTestManager, NotiSoundConfigStore,
     * NotiSoundPrefs, FirstLaunchVariantProvider (not read), ConfigManager2. Raw types mean a wrong order
     * still compiles and only throws ClassCastException inside get().
     */
    public ReactDataBridgeFactory(AppUserModule appUserModule, Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9) {
        this.module = appUserModule;
        this.settingProvider = provider;
        this.utilProvider = provider2;
        this.reactDataProvider = provider3;
        this.notiProvider = provider4;
        this.utilProvider2 = provider5;
        this.notiSoundConfigProvider = provider6;
        this.notiSoundPrefsProvider = provider7;
        this.miscProvider = provider9;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        AppUserModule appUserModule = this.module;
        SettingConfigStore settingConfigStore = this.settingProvider.get();
        FeatureToggleReader featureToggleReader = this.utilProvider.get();
        RnBundleInfoBridge rnBundleInfoBridge = this.reactDataProvider.get();
        NotiBadgeRepository notiBadgeRepository = this.notiProvider.get();
        AbTestManager abTestManager = this.utilProvider2.get();
        NotiSoundConfigStore notiSoundConfigStore = this.notiSoundConfigProvider.get();
        NotiSoundPrefs notiSoundPrefs = this.notiSoundPrefsProvider.get();
        ConfigManager2 configManager2 = this.miscProvider.get();
        Objects.requireNonNull(appUserModule);
        DataBridgeConfig.Builder builder = new DataBridgeConfig.Builder();
        // Only the bundle info bridge stands in the project; the data providers that were listed
        // here stand nowhere (README, 08).
        builder.addUpdater(rnBundleInfoBridge);
        // The builder's own provider and updater lists are passed through as they are.
        return new DataBridgeConfig(builder.getProviders(), builder.getUpdaters());
    }
}
