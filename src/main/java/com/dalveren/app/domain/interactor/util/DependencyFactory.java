/*
 * Builds a PostLaunchTasksInteractor on demand from twelve injected providers. The constructor
 * only stores the providers. All the work happens in get(), which pulls one value from each
 * provider and passes ten of them, by position, to a newly created interactor. Each call to get()
 * creates a new interactor, so callers that need a single shared one must cache it themselves.
 * Because the class implements raw Provider, get() is typed as Object and callers must cast the
 * result.
 */
package com.dalveren.app.domain.interactor.util;

import com.dalveren.app.data.store.AppStatusStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.DeviceListStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.domain.interactor.ringtone.RingtoneManager;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.react.modules.app.data.RnBundleInfoBridge;
import com.dalveren.app.util.AbTestManager;
import com.dalveren.app.util.DataHelper;
import com.dalveren.app.util.ExceptionTracker;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import javax.inject.Provider;

public final class DependencyFactory implements Provider {

    /**
     * Resolved in get() but not passed on, because the interactor constructor takes no UserInfo.
     */
    public final Provider<UserInfo> userInfoProvider;
    /**
     * Go by the generic type rather than the field name: this provider supplies the
     * ExceptionTracker, which becomes the interactor's first argument.
     */
    public final Provider<ExceptionTracker> appConfigProvider;
    public final Provider<SettingConfigStore> settingConfigStoreProvider;
    public final Provider<NetworkEventBus> viewStoreProvider;
    public final Provider<RnBundleInfoBridge> userDataProvider;
    public final Provider<DataStore> settingStoreProvider;
    public final Provider<AppStatusStore> sessionStoreProvider;
    /**
     * Supplies the AbTestManager. Like userInfoProvider, it is resolved in get() but its value is
     * not passed to the interactor.
     */
    public final Provider<AbTestManager> localeProvider;
    public final Provider<DeviceListStore> dataStoreProvider;
    public final Provider<DataHelper> utilProvider;
    public final Provider<RingtoneManager> ringtoneProvider;
    public final Provider<NetworkManager> networkProvider;

    /**
     * Parameters are stored in the order they are declared. Since every generic type differs,
     * passing providers in the wrong positions fails to compile rather than routing a dependency
     * to the wrong field.
     */
    public DependencyFactory(Provider<UserInfo> userInfoProvider,
                             Provider<ExceptionTracker> appConfigProvider,
                             Provider<SettingConfigStore> settingConfigStoreProvider,
                             Provider<NetworkEventBus> viewStoreProvider,
                             Provider<RnBundleInfoBridge> userDataProvider,
                             Provider<DataStore> settingStoreProvider,
                             Provider<AppStatusStore> sessionStoreProvider,
                             Provider<AbTestManager> localeProvider,
                             Provider<DeviceListStore> dataStoreProvider,
                             Provider<DataHelper> utilProvider,
                             Provider<RingtoneManager> ringtoneProvider,
                             Provider<NetworkManager> networkProvider) {
        this.userInfoProvider = userInfoProvider;
        this.appConfigProvider = appConfigProvider;
        this.settingConfigStoreProvider = settingConfigStoreProvider;
        this.viewStoreProvider = viewStoreProvider;
        this.userDataProvider = userDataProvider;
        this.settingStoreProvider = settingStoreProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.localeProvider = localeProvider;
        this.dataStoreProvider = dataStoreProvider;
        this.utilProvider = utilProvider;
        this.ringtoneProvider = ringtoneProvider;
        this.networkProvider = networkProvider;
    }

    @Override
    public Object get() {
        // Every provider is resolved in order, even those the interactor does not take
        UserInfo userInfo = userInfoProvider.get();
        ExceptionTracker appConfig = appConfigProvider.get();
        SettingConfigStore settingConfigStore = settingConfigStoreProvider.get();
        NetworkEventBus viewStore = viewStoreProvider.get();
        RnBundleInfoBridge userData = userDataProvider.get();
        DataStore settingStore = settingStoreProvider.get();
        AppStatusStore sessionStore = sessionStoreProvider.get();
        AbTestManager locale = localeProvider.get();
        DeviceListStore dataStore = dataStoreProvider.get();
        DataHelper util = utilProvider.get();
        RingtoneManager ringtone = ringtoneProvider.get();
        NetworkManager network = networkProvider.get();
        // Arguments follow the field order without userInfo and locale: tracker, setting config,
        // event bus, bundle bridge, data store, status store, device list, helper, ringtone,
        // network. The interactor's parameter types decide which slot each value must take.
        return new PostLaunchTasksInteractor(
                appConfig,
                settingConfigStore,
                viewStore,
                userData,
                settingStore,
                sessionStore,
                dataStore,
                util,
                ringtone,
                network);
    }
}
