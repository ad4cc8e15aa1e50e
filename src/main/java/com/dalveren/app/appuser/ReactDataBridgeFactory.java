/*
 * Assembles the data bridge configuration the React side reads: a list of providers that answer
 * data requests and a list of updaters that accept changes. get() pulls stores and managers from
 * their providers, wraps each one where needed, registers them in the builder in a fixed order,
 * and returns a config made from the builder's two lists. The cookie preferences object goes into
 * both lists. The bundle info bridge is an updater and also feeds the cookie preferences. A new
 * configuration is built on every call.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.databridge.impl.DataBridgeConfig;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotiSoundPrefs;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.noti.NotiBadgeRepository;
import com.dalveren.app.react.modules.app.data.AbTestingConfigsProvider;
import com.dalveren.app.react.modules.app.data.AppInfoProvider;
import com.dalveren.app.react.modules.app.data.ArUnreadCountProvider;
import com.dalveren.app.react.modules.app.data.ArUnreadCountsProvider;
import com.dalveren.app.react.modules.app.data.BizUnreadChatCountBridge;
import com.dalveren.app.react.modules.app.data.BizUnreadChatCountBridgeFactory;
import com.dalveren.app.react.modules.app.data.CookiePreferencesProvider;
import com.dalveren.app.react.modules.app.data.CustomWebServerBridge;
import com.dalveren.app.react.modules.app.data.DeviceInfoProvider;
import com.dalveren.app.react.modules.app.data.ExtraDataProvider;
import com.dalveren.app.react.modules.app.data.FeatureToggleProvider;
import com.dalveren.app.react.modules.app.data.FirstLaunchVariantProvider;
import com.dalveren.app.react.modules.app.data.GoogleServiceAvailableProvider;
import com.dalveren.app.react.modules.app.data.LocaleProvider;
import com.dalveren.app.react.modules.app.data.NotificationSoundProvider;
import com.dalveren.app.react.modules.app.data.NotificationSoundToggleHandler;
import com.dalveren.app.react.modules.app.data.NotificationUnreadCountBridge;
import com.dalveren.app.react.modules.app.data.PlatformManifestProvider;
import com.dalveren.app.react.modules.app.data.RnBundleInfoBridge;
import com.dalveren.app.react.modules.app.data.SettingsDataProvider;
import com.dalveren.app.util.AbTestManager;
import com.dalveren.app.util.ConfigManager;
import com.dalveren.app.util.FeatureToggleReader;

import java.util.Objects;

import javax.inject.Provider;

public final class ReactDataBridgeFactory implements Provider {
    public final Provider<NotiBadgeRepository> notiProvider;
    public final AppUserModule module;
    public final Provider<RnBundleInfoBridge> reactDataProvider;
    /**
     * Not set from a constructor argument; it always holds the shared
     * BizUnreadChatCountBridgeFactory INSTANCE.
     */
    public final Provider<BizUnreadChatCountBridge> reactModulesProvider;
    public final Provider<SettingConfigStore> settingProvider;
    /**
     * Supplies the feature toggle reader.
     */
    public final Provider<FeatureToggleReader> utilProvider;
    /**
     * Supplies the A/B test manager.
     */
    public final Provider<AbTestManager> utilProvider2;
    public final Provider<FirstLaunchVariantProvider> firstLaunchVariantProvider;
    /**
     * Supplies the config manager, which the settings provider pairs with the setting config
     * store.
     */
    public final Provider<ConfigManager> miscProvider;
    public final Provider<NotiSoundConfigStore> notiSoundConfigProvider;
    public final Provider<NotiSoundPrefs> notiSoundPrefsProvider;

    /**
     * Expects nine raw providers in this order: setting config, feature toggles,
     * RnBundleInfoBridge, NotiBadgeRepository, AbTestManager, NotiSoundConfigStore,
     * NotiSoundPrefs, FirstLaunchVariantProvider, ConfigManager. Raw types mean a wrong order
     * still compiles and only throws ClassCastException inside get().
     */
    public ReactDataBridgeFactory(AppUserModule appUserModule, Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9) {
        // The chat count bridge factory is fixed here rather than passed in, so this class depends
        // on that INSTANCE directly.
        BizUnreadChatCountBridgeFactory bizUnreadChatCountBridgeFactory = BizUnreadChatCountBridgeFactory.INSTANCE;
        this.module = appUserModule;
        this.settingProvider = provider;
        this.utilProvider = provider2;
        this.reactDataProvider = provider3;
        this.notiProvider = provider4;
        this.utilProvider2 = provider5;
        this.reactModulesProvider = bizUnreadChatCountBridgeFactory;
        this.notiSoundConfigProvider = provider6;
        this.notiSoundPrefsProvider = provider7;
        this.firstLaunchVariantProvider = provider8;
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
        BizUnreadChatCountBridge bizUnreadChatCountBridge = this.reactModulesProvider.get();
        NotiSoundConfigStore notiSoundConfigStore = this.notiSoundConfigProvider.get();
        NotiSoundPrefs notiSoundPrefs = this.notiSoundPrefsProvider.get();
        FirstLaunchVariantProvider firstLaunchVariant = this.firstLaunchVariantProvider.get();
        ConfigManager configManager2 = this.miscProvider.get();
        // A null module fails here, after all ten providers have already been called.
        Objects.requireNonNull(appUserModule);
        // A single object is used twice below, once as a provider and once as an updater, so both
        // roles share its state.
        CookiePreferencesProvider cookiePreferencesProvider = new CookiePreferencesProvider(rnBundleInfoBridge);
        DataBridgeConfig.Builder builder = new DataBridgeConfig.Builder();
        // The device, app and locale providers take no dependencies and are built new on each
        // get().
        builder.addProvider(new DeviceInfoProvider());
        builder.addProvider(new AppInfoProvider());
        builder.addProvider(new LocaleProvider());
        // Settings data combines the remote setting config with the config manager.
        builder.addProvider(new SettingsDataProvider(settingConfigStore, configManager2));
        // The bundle info bridge is registered only as an updater; it also backs the cookie
        // preferences built above.
        builder.addUpdater(rnBundleInfoBridge);
        builder.addProvider(new FeatureToggleProvider(featureToggleReader));
        // Both unread-count providers read the same badge repository instance.
        builder.addProvider(new ArUnreadCountProvider(notiBadgeRepository));
        builder.addProvider(new ArUnreadCountsProvider(notiBadgeRepository));
        builder.addProvider(new NotificationUnreadCountBridge());
        builder.addProvider(new AbTestingConfigsProvider(abTestManager));
        builder.addUpdater(new CustomWebServerBridge());
        // This updater and the notification sound provider below share one NotiSoundPrefs
        // instance.
        builder.addUpdater(new NotificationSoundToggleHandler(notiSoundPrefs));
        builder.addProvider(new GoogleServiceAvailableProvider());
        builder.addProvider(new NotificationSoundProvider(notiSoundConfigStore, notiSoundPrefs));
        // Objects that come from the graph are added as they are, without a wrapper.
        builder.addProvider(firstLaunchVariant);
        builder.addProvider(cookiePreferencesProvider);
        builder.addProvider(bizUnreadChatCountBridge);
        // A second registration of the same cookie object, this time in the updater list.
        builder.addUpdater(cookiePreferencesProvider);
        builder.addProvider(new PlatformManifestProvider());
        builder.addProvider(new ExtraDataProvider());
        // The config takes the builder's lists directly; the builder is not used again.
        return new DataBridgeConfig(builder.providers, builder.updaters);
    }
}
